package app.binding;

public final class ResourceKey2 {

    public final String name;

    public final int code;

    public ResourceKey2(String name, int code) {
        this.name = name;
        this.code = code;
    }

}
