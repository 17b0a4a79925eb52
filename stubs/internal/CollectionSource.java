/** Stand-in for Gson's internal ObjectConstructor (obfuscated library part): makes an empty collection or map. */
package internal;

public interface CollectionSource {
    Object createCollection();
}
