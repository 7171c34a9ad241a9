package serialization;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import java.lang.annotation.Annotation;

/**
 * Rappresenta la descrizione di un campo/proprietà.
 * Include metadati e altre informazioni.
 */
public final class FieldDescriptor {
	/**
	 * Nome del campo/proprietà.
	 */
	public final String name;
	
	/**
	 * Lista delle proprietà associate al campo/proprietà.
	 */
	public final Map<Class<?>, Object> properties;
	
	/**
	 * The map is stored as given, not copied; callers that keep a reference to it can still change
	 * this descriptor's properties.
	 */
	public FieldDescriptor(
		final String name,
		final Map<Class<?>, Object> properties) {
		
		this.name = name;
		this.properties = properties;
	}
	
	public static FieldDescriptor of(final String name) {
		return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
	}
	
	@Override
	public final boolean equals(final Object o) {
		if (this == o) return true;
		if (o instanceof FieldDescriptor) {
			final FieldDescriptor other = (FieldDescriptor)o;
			return
				this.name.equals(other.name) &&
				this.properties.equals(other.properties);
		}
		return false;
	}
	
	@Override
	public final int hashCode() {
		// Combines the name and the whole property map, so two descriptors are equal and hash
		// alike only when both match.
		return 31 * name.hashCode() + properties.hashCode();
	}
	
	@Override
	public final String toString() {
		// Prints only the property values, not their class keys.
		return "FieldDescriptor{name=" + name + ", properties=" + properties.values() +'}';
	}
	
	/**
	 * Generatore di {@link FieldDescriptor} per mezzo del pattern Builder.
	 */
	public static final class Builder {
		/**
		 * Nome del campo/proprietà.
		 */
		public final String name;
		
		/**
		 * Lista delle proprietà associate al campo/proprietà.
		 */
		public HashMap<Class<?>, Object> properties;
		
		public Builder(final String name) {
			this.name = name;
			this.properties = null;
		}
		
		/**
		 * Copies the builder map and wraps it unmodifiable, so later putProperty calls never
		 * change a descriptor already built; with no properties it uses the shared empty map.
		 */
		public final FieldDescriptor build() {
			return new FieldDescriptor(
				name,
				properties == null ? Collections.<Class<?>, Object>emptyMap() :
					Collections.<Class<?>, Object>unmodifiableMap(
						new HashMap<Class<?>, Object>(properties)));
		}
		
		/**
		 * Aggiunge una proprietà al campo/proprietà.
		 * @param value Valore della proprietà.
		 */
		public final void putProperty(final Annotation value) {
			// The map is created lazily so builders with no properties allocate nothing.
			if (properties == null) properties = new HashMap<>();
			// Keyed by the annotation's type, so a second value of the same type replaces the
			// previous one instead of adding one.
			properties.put(value.annotationType(), value);
		}
	}
}
