package app.binding;

/** Stand-in for fastjson's TypeCollector (outside code): told of a class's methods and annotations. */
public interface ClassInfoVisitor {
    MethodInfoVisitor visitMethod(int access, String name, String desc);

    void visitAnnotation(String desc);
}
