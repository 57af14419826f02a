/*
 * Serializes an object by writing the contents of its field named map in its place, delegating to
 * MapValueSerializer.
 */
package app.binding;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public class ReflectiveMapWriter implements ValueSerializer {

    public static final ReflectiveMapWriter INSTANCE = new ReflectiveMapWriter();


    @Override
    public void writeMapField(SerializationContext serializer, Object instance, Object value, Type expectedType, int index) throws IOException {
        OutputWriter helper = serializer.out;
        MapValueSerializer writer = MapValueSerializer.INSTANCE;
        try {
            Class<?> clazz = instance.getClass();
            // 获取名为 "map" 的字段
            Field mapField = clazz.getDeclaredField("map");
            // 修改访问权限，如果是 private
            if (Modifier.isPrivate(mapField.getModifiers())) {
                mapField.setAccessible(true);
            }
            // 获取字段的值
            Object mapValue = mapField.get(instance);
            // 替换为 map 字段的值
            writer.writeMapField(serializer, mapValue, value, expectedType, index);
        } catch (Exception e) {
            // Any failure, including a missing field, a null instance or an access error, writes
            // null instead of propagating.
            helper.writeNull();
        }
    }
}
