/*
 * Base type whose single close() every subclass must supply.
 */
package common;

/**
 * Something that ends what it was made for.
 */
public abstract class Closer {
    public abstract void close();
}
