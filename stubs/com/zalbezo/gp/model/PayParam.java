/* Stand-in for the publisher's sign-in and billing SDK: what a purchase is asked for. */
package com.zalbezo.gp.model;

public class PayParam {
	public String serverId, roleid, sdkuid, product, amount, googleSku, cpOrderId, ctext;

	@Override
	public String toString() {
		return String.join(", ", serverId, roleid, sdkuid, product, amount, googleSku, cpOrderId);
	}
}
