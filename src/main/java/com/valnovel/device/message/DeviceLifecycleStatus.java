package com.valnovel.device.message;

/**
 * Codes come from getCode(), not ordinal(). They run from -1 to 5, then 7 and 8, with 6 unused, so
 * they must not be swapped for positions.
 */
public enum DeviceLifecycleStatus {
	BORN {
		@Override
		public int getCode() {
			return -1;
		}
	},
	PENDING_STAGING_STATE {
		@Override
		public int getCode() {
			return 0;
		}
	},
	STAGING_STATE_DENIED {
		@Override
		public int getCode() {
			return 1;
		}
	},
	STAGED {
		@Override
		public int getCode() {
			return 2;
		}
	},
	ALLOCATED {
		@Override
		public int getCode() {
			return 3;
		}
	},
	IN_REPAIR {
		@Override
		public int getCode() {
			return 4;
		}
	},
	DECOMMISSIONED {
		@Override
		public int getCode() {
			return 5;
		} 
	},
	LINKED {
		@Override
		public int getCode() {
			return 7;
		}
	},
	UNLINKED {
		@Override
		public int getCode() {
			return 8;
		}
	};

	// Numeric code of the status.
	abstract public int getCode();
}
