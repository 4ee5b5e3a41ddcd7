/*
 * A distinct list type for ValidateIntakeItem entries; each override just delegates to ArrayList,
 * so behaviour is unchanged.
 */
package com.zalnerix.common.entities.api.diet

import java.util.ArrayList

class ValidateIntake : ArrayList<ValidateIntakeItem>() {
	/**
	 * Removes only the first item equal in both idIntake and isValidated, since data-class
	 * equality compares both fields.
	 */
	override fun remove(element: ValidateIntakeItem): Boolean {
		return super.remove(element)
	}

	override val size: Int
		get() = super.size

	override fun removeAt(index: Int): ValidateIntakeItem {
		return super.removeAt(index)
	}

	override fun lastIndexOf(element: ValidateIntakeItem): Int {
		return super.lastIndexOf(element)
	}

	override fun indexOf(element: ValidateIntakeItem): Int {
		return super.indexOf(element)
	}

	override fun contains(element: ValidateIntakeItem): Boolean {
		return super.contains(element)
	}

}
