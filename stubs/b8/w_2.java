/** Stand-in for b8.w_2, an obfuscated library class (Gson's instance allocator): builds an instance of a class. */
package b8;

public class w_2 {
    public static final w_2 a = new w_2();

    public Object b(Class<?> type) throws Exception {
        java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
