/*
 * A single callback with no arguments and no result.
 */
package com.zenvidex.until;

public interface PickListener {
	void execute();
}
