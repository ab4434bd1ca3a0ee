/*
 * Checks that each ProductInfoDataMode writes a subset of AmpProductInfo's fields and that parsing
 * in the same mode reads that subset back, leaving the rest null or zero. AllData carries id,
 * name, both builds and the download URL. IdAndUserTypeId carries the id and user type but no
 * name. IdAndName carries the name but no user type. IdNameAndOrganization carries id, name and
 * organization but no latest build.
 */
package fenroNix.Amp.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AmpProductInfoTest {
	/**
	 * Every field holds a value, so a field a mode leaves out shows up as null or zero after
	 * parsing.
	 */
	private static AmpProductInfo product() {
		AmpProductInfo p = new AmpProductInfo();
		p.setProductId(7);
		p.setProductName("Trader");
		p.setLatestBuild("2.1.0");
		p.setDownloadUrl("http://host/app.apk");
		p.setLatestSupportedBuild("1.9.0");
		p.setOrganizationId(31);
		p.setUserTypeId(5);
		return p;
	}

	/**
	 * Writes a fresh product in the given mode and parses the text back with that same mode.
	 */
	private static AmpProductInfo through(ProductInfoDataMode mode) {
		return new AmpProductInfo(product().GetString(mode), mode);
	}

	@Test
	public void eachModeReadsBackTheFieldsItWrites() {
		AmpProductInfo all = through(ProductInfoDataMode.AllData);
		assertEquals(7, all.getProductId());
		assertEquals("Trader", all.getProductName());
		assertEquals("2.1.0", all.getLatestBuild());
		assertEquals("http://host/app.apk", all.getDownloadUrl());
		assertEquals("1.9.0", all.getLatestSupportedBuild());

		AmpProductInfo userType = through(ProductInfoDataMode.IdAndUserTypeId);
		assertEquals(7, userType.getProductId());
		assertEquals(5, userType.getUserTypeId());
		assertNull(userType.getProductName());

		AmpProductInfo named = through(ProductInfoDataMode.IdAndName);
		assertEquals("Trader", named.getProductName());
		assertEquals(0, named.getUserTypeId());

		AmpProductInfo organization = through(ProductInfoDataMode.IdNameAndOrganization);
		assertEquals(7, organization.getProductId());
		assertEquals("Trader", organization.getProductName());
		assertEquals(31, organization.getOrganizationId());
		assertNull(organization.getLatestBuild());
	}
}
