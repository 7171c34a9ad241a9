/*
 * Writes one named property per call, keyed by a FieldDescriptor. Every method returns a
 * PropertyWriter so calls can chain, and each may throw IOException.
 */
package serialization;

import java.io.IOException;

/**
 * Interfaccia di scrittura di proprietà.
 */
public interface PropertyWriter {
	PropertyWriter writeDouble(FieldDescriptor descriptor, double value) throws IOException;
	
	PropertyWriter writeLong(FieldDescriptor descriptor, long value) throws IOException;
	
	PropertyWriter writeInt(FieldDescriptor descriptor, int value) throws IOException;
	
	PropertyWriter writeBoolean(FieldDescriptor descriptor, boolean value) throws IOException;
	
	PropertyWriter writeObject(FieldDescriptor descriptor, Object value) throws IOException;
}
