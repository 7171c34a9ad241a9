/*
 * Maps each type marked with ValueType to the Gson adapter of its concrete AutoValue_ class, which
 * it finds by name at runtime in the same package.
 */
package it.mediaset.lab.sdk.internal;

import annotations.ValueType;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class AutoValueAdapterFactory implements TypeAdapterFactory {
	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		Class<? super T> rawType = type.getRawType();
		if (!rawType.isAnnotationPresent(ValueType.class)) {
			// Returning null lets Gson try its other factories for types without the annotation.
			return null;
		}

		// Nested types are generated as AutoValue_Outer_Inner in the same package
		String packageName = rawType.getPackage().getName();
		// For SyntheticUserInfo$Details this yields SyntheticUserInfo_Details, and then
		// it.mediaset.lab.sdk.internal.AutoValue_SyntheticUserInfo_Details.
		String className = rawType.getName()
			.substring(packageName.length() + 1)
			.replace('$', '_');
		String generatedClassName = packageName + ".AutoValue_" + className;

		try {
			Class<?> autoValueClass = Class.forName(generatedClassName);

			//noinspection unchecked
			return (TypeAdapter<T>) gson.getAdapter(TypeToken.get(autoValueClass));
		} catch (ClassNotFoundException e) {
			// A marked type whose concrete class cannot be loaded stops serialization with an
			// unchecked error.
			throw new RuntimeException("Could not load AutoValue type " + generatedClassName, e);
		}
	}
}
