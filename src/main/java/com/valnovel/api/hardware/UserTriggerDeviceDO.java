/*
 * Describes one user trigger linked to a unit, together with the credential and inventory record
 * behind it: ownership flags, inventory identity and status, the credential's validity window, its
 * access limit and suspension, two version numbers, a secret and a trigger name. Values go in and
 * out through plain setters and getters. Both equals and hashCode work from the same twenty-one
 * fields and leave out organisationUserTriggerId, unitId, unlinkReason, credentialType, secret and
 * triggerName. toString prints every field but masks the secret. The class is Serializable with a
 * fixed serialVersionUID.
 */
package com.valnovel.api.hardware;

import java.io.Serializable;
import java.sql.Timestamp;

public class UserTriggerDeviceDO implements Serializable {

	private static final long serialVersionUID = 2121070968021315424L;

	/**
	 * Ids and counters are primitive longs, so an unset one reads 0 and can never be null; only
	 * the String and Timestamp fields can hold null.
	 */
	private long organisationUserTriggerId;
	private long unitId;
	private String unlinkReason;

	private String credentialType;
	private long inventoryCredentialManufacturerId;
	/**
	 * Ownership is held in two separate flags, and no code here keeps them exclusive, so both can
	 * be true or both false.
	 */
	private boolean isOrganisationOwned;
	private boolean isUserOwned;
	private long ownerId;
	private String ownerName;
	private boolean isInventoryCredential;
	private long inventoryId;
	/**
	 * inventoryMvccVersionId and credentialMvccVersionId both take part in equals and hashCode, so
	 * two otherwise identical instances whose values here differ compare unequal.
	 */
	private long inventoryMvccVersionId;
	private long inventoryOrganisationId;
	private String inventoryReference;
	private String inventorySerialNumber;
	private long inventoryStatusId;
	private boolean isCredentialAllocated;
	private long credentialMvccVersionId;
	private long credentialId;
	private long userId;
	private long personId;
	/**
	 * These Timestamps are mutable and stored by reference. Either may be null, and equals and
	 * hashCode treat null as a value that matches only another null.
	 */
	private Timestamp credentialEffectiveDate;
	private Timestamp credentialExpiryDate;
	private long credentialMaxAccessCount;
	private boolean credentialSuspended;
	/**
	 * The secret is left out of equals and hashCode, and toString shows only whether it is set.
	 */
	private String secret;
	private String triggerName;

	public long getOrganisationUserTriggerId() {
		return organisationUserTriggerId;
	}

	public void setOrganisationUserTriggerId(final long organisationUserTriggerId) {
		this.organisationUserTriggerId = organisationUserTriggerId;
	}

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(final long unitId) {
		this.unitId = unitId;
	}

	public String getUnlinkReason() {
		return unlinkReason;
	}

	public void setUnlinkReason(final String unlinkReason) {
		this.unlinkReason = unlinkReason;
	}

	public String getCredentialType() {
		return credentialType;
	}

	public void setCredentialType(final String credentialType) {
		this.credentialType = credentialType;
	}

	public long getInventoryCredentialManufacturerId() {
		return inventoryCredentialManufacturerId;
	}

	public void setInventoryCredentialManufacturerId(final long inventoryCredentialManufacturerId) {
		this.inventoryCredentialManufacturerId = inventoryCredentialManufacturerId;
	}

	/**
	 * The boolean getters are named getIsX to match the field names, rather than following the isX
	 * form.
	 */
	public boolean getIsOrganisationOwned() {
		return isOrganisationOwned;
	}

	public void setIsOrganisationOwned(final boolean isOrganisationOwned) {
		this.isOrganisationOwned = isOrganisationOwned;
	}

	public boolean getIsUserOwned() {
		return isUserOwned;
	}

	public void setIsUserOwned(final boolean isUserOwned) {
		this.isUserOwned = isUserOwned;
	}

	public long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(final long ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(final String ownerName) {
		this.ownerName = ownerName;
	}

	public boolean getIsInventoryCredential() {
		return isInventoryCredential;
	}

	public void setIsInventoryCredential(final boolean isInventoryCredential) {
		this.isInventoryCredential = isInventoryCredential;
	}

	public long getInventoryId() {
		return inventoryId;
	}

	public void setInventoryId(final long inventoryId) {
		this.inventoryId = inventoryId;
	}

	public long getInventoryMvccVersionId() {
		return inventoryMvccVersionId;
	}

	public void setInventoryMvccVersionId(final long inventoryMvccVersionId) {
		this.inventoryMvccVersionId = inventoryMvccVersionId;
	}

	public long getInventoryOrganisationId() {
		return inventoryOrganisationId;
	}

	public void setInventoryOrganisationId(final long inventoryOrganisationId) {
		this.inventoryOrganisationId = inventoryOrganisationId;
	}

	public String getInventoryReference() {
		return inventoryReference;
	}

	public void setInventoryReference(final String inventoryReference) {
		this.inventoryReference = inventoryReference;
	}

	public String getInventorySerialNumber() {
		return inventorySerialNumber;
	}

	public void setInventorySerialNumber(final String inventorySerialNumber) {
		this.inventorySerialNumber = inventorySerialNumber;
	}

	public long getInventoryStatusId() {
		return inventoryStatusId;
	}

	public void setInventoryStatusId(final long inventoryStatusId) {
		this.inventoryStatusId = inventoryStatusId;
	}

	public boolean getIsCredentialAllocated() {
		return isCredentialAllocated;
	}

	public void setIsCredentialAllocated(final boolean isCredentialAllocated) {
		this.isCredentialAllocated = isCredentialAllocated;
	}

	public long getCredentialMvccVersionId() {
		return credentialMvccVersionId;
	}

	public void setCredentialMvccVersionId(final long credentialMvccVersionId) {
		this.credentialMvccVersionId = credentialMvccVersionId;
	}

	public long getCredentialId() {
		return credentialId;
	}

	public void setCredentialId(final long credentialId) {
		this.credentialId = credentialId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(final long userId) {
		this.userId = userId;
	}

	public long getPersonId() {
		return personId;
	}

	public void setPersonId(final long personId) {
		this.personId = personId;
	}

	public Timestamp getCredentialEffectiveDate() {
		return credentialEffectiveDate;
	}

	public void setCredentialEffectiveDate(final Timestamp credentialEffectiveDate) {
		this.credentialEffectiveDate = credentialEffectiveDate;
	}

	public Timestamp getCredentialExpiryDate() {
		return credentialExpiryDate;
	}

	public void setCredentialExpiryDate(final Timestamp credentialExpiryDate) {
		this.credentialExpiryDate = credentialExpiryDate;
	}

	public long getCredentialMaxAccessCount() {
		return credentialMaxAccessCount;
	}

	public void setCredentialMaxAccessCount(final long credentialMaxAccessCount) {
		this.credentialMaxAccessCount = credentialMaxAccessCount;
	}

	public boolean getCredentialSuspended() {
		return credentialSuspended;
	}

	public void setCredentialSuspended(final boolean credentialSuspended) {
		this.credentialSuspended = credentialSuspended;
	}

	/**
	 * Like every setter here, this one stores the value without any check, so null is accepted.
	 */
	public String getSecret() { return secret; }

	public void setSecret(String secret) { this.secret = secret; }

	public String getTriggerName() { return triggerName; }

	public void setTriggerName(String triggerName) { this.triggerName = triggerName; }

	@Override
	public int hashCode() {
		// Folds the same fields that equals compares, in the same order, into an int using the
		// multiply-by-31 scheme, and int overflow simply wraps. Starting from 1, a null effective
		// date gives 31*1+0 = 31, and then a null expiry date gives 31*31+0 = 961.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((credentialEffectiveDate == null) ? 0 : credentialEffectiveDate.hashCode());
		result = prime * result + ((credentialExpiryDate == null) ? 0 : credentialExpiryDate.hashCode());
		// Each long is folded to an int by XOR-ing its high 32 bits into its low 32 bits, which
		// matches Long.hashCode. For example, 4294967296 (1 shifted left by 32) becomes 1, and 5
		// stays 5.
		result = prime * result + (int) (credentialId ^ (credentialId >>> 32));
		result = prime * result + (int) (credentialMaxAccessCount ^ (credentialMaxAccessCount >>> 32));
		result = prime * result + (int) (credentialMvccVersionId ^ (credentialMvccVersionId >>> 32));
		// Booleans add 1231 for true and 1237 for false, which matches Boolean.hashCode.
		result = prime * result + (credentialSuspended ? 1231 : 1237);
		result = prime * result + (int) (inventoryCredentialManufacturerId ^ (inventoryCredentialManufacturerId >>> 32));
		result = prime * result + (int) (inventoryId ^ (inventoryId >>> 32));
		result = prime * result + (int) (inventoryMvccVersionId ^ (inventoryMvccVersionId >>> 32));
		result = prime * result + (int) (inventoryOrganisationId ^ (inventoryOrganisationId >>> 32));
		result = prime * result + ((inventoryReference == null) ? 0 : inventoryReference.hashCode());
		result = prime * result + ((inventorySerialNumber == null) ? 0 : inventorySerialNumber.hashCode());
		result = prime * result + (int) (inventoryStatusId ^ (inventoryStatusId >>> 32));
		result = prime * result + (isCredentialAllocated ? 1231 : 1237);
		result = prime * result + (isInventoryCredential ? 1231 : 1237);
		result = prime * result + (isOrganisationOwned ? 1231 : 1237);
		result = prime * result + (isUserOwned ? 1231 : 1237);
		result = prime * result + (int) (ownerId ^ (ownerId >>> 32));
		result = prime * result + ((ownerName != null) ? ownerName.hashCode() : 0);
		result = prime * result + (int) (personId ^ (personId >>> 32));
		result = prime * result + (int) (userId ^ (userId >>> 32));
		// Any field added to or removed from equals must be changed here in the same way, because
		// equal instances must give equal hash codes for HashMap and HashSet lookups to find them.
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		// The same reference counts as equal without any field being compared.
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires an exact class match instead of instanceof, so a subclass instance never equals
		// a plain instance and equality stays symmetric.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final UserTriggerDeviceDO other = (UserTriggerDeviceDO) obj;
		// Two nulls match and a single null does not. Timestamp.equals also compares nanoseconds,
		// while the hash comes from the millisecond-based Date hash, and the two stay consistent
		// because equal timestamps share the same milliseconds.
		if (credentialEffectiveDate == null) {
			if (other.credentialEffectiveDate != null) {
				return false;
			}
		} else if (!credentialEffectiveDate.equals(other.credentialEffectiveDate)) {
			return false;
		}
		if (credentialExpiryDate == null) {
			if (other.credentialExpiryDate != null) {
				return false;
			}
		} else if (!credentialExpiryDate.equals(other.credentialExpiryDate)) {
			return false;
		}
		// Primitive fields compare with != and need no null handling, and the first mismatch
		// returns false without checking the remaining fields.
		if (credentialId != other.credentialId) {
			return false;
		}
		if (credentialMaxAccessCount != other.credentialMaxAccessCount) {
			return false;
		}
		if (credentialMvccVersionId != other.credentialMvccVersionId) {
			return false;
		}
		if (credentialSuspended != other.credentialSuspended) {
			return false;
		}
		if (inventoryCredentialManufacturerId != other.inventoryCredentialManufacturerId) {
			return false;
		}
		if (inventoryId != other.inventoryId) {
			return false;
		}
		if (inventoryMvccVersionId != other.inventoryMvccVersionId) {
			return false;
		}
		if (inventoryOrganisationId != other.inventoryOrganisationId) {
			return false;
		}
		if (inventoryReference == null) {
			if (other.inventoryReference != null) {
				return false;
			}
		} else if (!inventoryReference.equals(other.inventoryReference)) {
			return false;
		}
		if (inventorySerialNumber == null) {
			if (other.inventorySerialNumber != null) {
				return false;
			}
		} else if (!inventorySerialNumber.equals(other.inventorySerialNumber)) {
			return false;
		}
		if (inventoryStatusId != other.inventoryStatusId) {
			return false;
		}
		if (isCredentialAllocated != other.isCredentialAllocated) {
			return false;
		}
		if (isInventoryCredential != other.isInventoryCredential) {
			return false;
		}
		if (isOrganisationOwned != other.isOrganisationOwned) {
			return false;
		}
		if (isUserOwned != other.isUserOwned) {
			return false;
		}
		if (ownerId != other.ownerId) {
			return false;
		}
		if (ownerName == null) {
			if (other.ownerName != null) {
				return false;
			}
		} else if (!ownerName.equals(other.ownerName)) {
			return false;
		}
		if (personId != other.personId) {
			return false;
		}
		if (userId != other.userId) {
			return false;
		}
		// This line is reached only when all twenty-one compared fields match, and the six fields
		// left out may still differ.
		return true;
	}

	@Override
	public String toString() {
		// Includes the fields that equals leaves out, but writes the secret only as null or a
		// fixed mask, so its value never appears in the resulting string.
		return "UserTriggerDeviceDO{" + "inventoryCredentialManufacturerId=" + inventoryCredentialManufacturerId + ", isOrganisationOwned=" + isOrganisationOwned + ", isUserOwned=" + isUserOwned + ", ownerId=" + ownerId + ", ownerName=" + ownerName + ", isInventoryCredential=" + isInventoryCredential + ", inventoryId=" + inventoryId + ", inventoryMvccVersionId=" + inventoryMvccVersionId + ", inventoryOrganisationId=" + inventoryOrganisationId + ", organisationUserTriggerId=" + organisationUserTriggerId + ", inventoryReference=" + inventoryReference
				+ ", inventorySerialNumber=" + inventorySerialNumber + ", credentialType=" + credentialType + ", unlinkReason=" + unlinkReason + ", inventoryStatusId=" + inventoryStatusId + ", isCredentialAllocated=" + isCredentialAllocated + ", credentialMvccVersionId=" + credentialMvccVersionId + ", credentialId=" + credentialId + ", userId=" + userId
				+ ", personId=" + personId + ", unitId=" + unitId + ", credentialEffectiveDate=" + credentialEffectiveDate + ", credentialExpiryDate=" + credentialExpiryDate + ", credentialMaxAccessCount=" + credentialMaxAccessCount + ", credentialSuspended=" + credentialSuspended + ", secret=" + (secret == null ? null : "****")
				+ ", triggerName=" + triggerName + '}';
	}
}
