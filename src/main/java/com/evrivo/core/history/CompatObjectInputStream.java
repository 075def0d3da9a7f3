/*
 * Deserializes streams whose class descriptors end in ".WordItem" or "$eWordListType", renaming
 * those descriptors to SavedWordItem and WordListType so that the stored data resolves to the
 * classes in this package. The rename writes the descriptor's private className field through
 * reflection.
 */
package com.evrivo.core.history;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;

final class CompatObjectInputStream extends ObjectInputStream {
	CompatObjectInputStream(final InputStream inputStream) throws IOException {
		super(inputStream);
	}

	private static void setClassName(final ObjectStreamClass objectStreamClass,
			final Class class1) {
		try {
			final Field declaredField = objectStreamClass.getClass()
					.getDeclaredField("className");
			declaredField.setAccessible(true);
			declaredField.set(objectStreamClass, class1.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final ObjectStreamClass readClassDescriptor()
			throws IOException, ClassNotFoundException {
		final ObjectStreamClass localeClass = super.readClassDescriptor();
		final String name = localeClass.getName();
		if (name.endsWith(".WordItem")) {
			// The descriptor is changed in place and returned as usual. A failing reflective write
			// only prints its trace and leaves the name unchanged.
			setClassName(localeClass, SavedWordItem.class);
		} else {
			if (name.endsWith("$eWordListType")) {
				setClassName(localeClass, WordListType.class);
			}
		}
		return localeClass;
	}
}
