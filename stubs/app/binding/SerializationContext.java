package app.binding;

/** Stand-in for fastjson's JSONSerializer (outside code): writes values to its output. */
public abstract class SerializationContext implements JsonOutput {
    public OutputWriter out;
}
