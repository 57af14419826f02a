package app.binding;

/** Stand-in for fastjson's JSONSerializer as a writer of values (outside code). */
public interface JsonOutput {
    void writeValue(Object value);
}
