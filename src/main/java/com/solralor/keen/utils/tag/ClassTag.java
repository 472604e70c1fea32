package com.solralor.keen.utils.tag;

/**
 * Wraps a class so its name can be turned into a tag string when needed.
 */
public final class ClassTag {
    private final Class clazz;

    public ClassTag(Class clazz) {
        this.clazz = clazz;
    }

    // Simple class name cut to at most 23 characters, for use as a log tag
    @Override
    public String toString() {
        final String className = clazz.getSimpleName();
        // Math.min keeps substring in range for names shorter than 23.
        return className.substring(0, Math.min(className.length(), 23));
    }
}
