package com.callario.cache.disc.naming;

/** Names image file as string representation of hashcode that is returned by {@link String#hashCode() } method */
public class HashCodeFileNameGenerator implements FileNameGenerator {

	@Override
	public String generate(String imageUri) {
		// Different URIs with equal hash codes get the same file name. A name may start with '-'.
		return String.valueOf(imageUri.hashCode());
	}
}
