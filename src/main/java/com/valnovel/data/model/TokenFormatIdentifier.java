/*
 * Describes one token format entry: an int id, a token index, a description and a format string.
 * equals and hashCode both cover all four fields and treat two null strings as equal, so entries
 * can sit in hash-based collections.
 */
package com.valnovel.data.model;

import java.io.Serializable;

public class TokenFormatIdentifier implements Serializable {

	/**
	 * Version 1 must stay unchanged for as long as older serialized entries need to be read back.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private int tokenIndex;
	private String tokenDescription;
	private String tokenFormat;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTokenIndex() {
		return tokenIndex;
	}

	public void setTokenIndex(int tokenIndex) {
		this.tokenIndex = tokenIndex;
	}

	public String getTokenDescription() {
		return tokenDescription;
	}

	public void setTokenDescription(String tokenDescription) {
		this.tokenDescription = tokenDescription;
	}

	public String getTokenFormat() {
		return tokenFormat;
	}

	public void setTokenFormat(String tokenFormat) {
		this.tokenFormat = tokenFormat;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		// A null string contributes 0, so an entry with id 0, index 0 and both strings null hashes
		// to 31^4 = 923521.
		result = prime * result + ((tokenDescription == null) ? 0 : tokenDescription.hashCode());
		result = prime * result + ((tokenFormat == null) ? 0 : tokenFormat.hashCode());
		result = prime * result + tokenIndex;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TokenFormatIdentifier other = (TokenFormatIdentifier) obj;
		if (id != other.id)
			return false;
		// Two null descriptions match, while null against any non-null string does not.
		if (tokenDescription == null) {
			if (other.tokenDescription != null)
				return false;
		} else if (!tokenDescription.equals(other.tokenDescription))
			return false;
		if (tokenFormat == null) {
			if (other.tokenFormat != null)
				return false;
		} else if (!tokenFormat.equals(other.tokenFormat))
			return false;
		if (tokenIndex != other.tokenIndex)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "TokenFormatIdentifier [id=" + id + ", tokenIndex=" + tokenIndex + ", tokenDescription=" + tokenDescription + ", tokenFormat=" + tokenFormat + "]";
	}

}
