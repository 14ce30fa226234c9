package com.calnenix.mobile.analytics.core;

/**
 * Utility class identifying a specific Calnenix application
 *
 */
public class AppIdentity {
	/**
	 * This is the name used when the no-argument constructor is called.
	 */
	private String name = "calnenix";

	/**
	 * Create a new AppIdentity with default parameters
	 */
	public AppIdentity() {
	}

	/**
	 * Create a new AppIdentity with the specified parameters.
	 * @param name A name for the app
	 */
	public AppIdentity(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
	
	/**
	 * Equality and hash code both depend only on name, and a null name is allowed. Two identities
	 * with null names are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AppIdentity other = (AppIdentity) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());

		return result;
	}

}
