package app.binding;

/** Stand-in for fastjson's MethodCollector (outside code): told of a method's local variable names. */
public interface MethodInfoVisitor {
    void visitLocalVariable(String name, int index);
}
