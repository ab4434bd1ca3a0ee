/*
 * Holds the details of one client product as plain fields with getters and setters; nothing is
 * checked or derived, so null strings and a zero id pass through unchanged. Versions are kept as
 * strings, so any comparison between them is left to the caller.
 */
package fenroNix.Trading.Trade;

/** 
 A client product and its versions
*/
public class ProductInfo
{
	private int productId;
	private String productName;
	private String latestVersion;
	private String latestSupportedVersion;
	private String downloadUrl;
	public final int getProductId()
	{
		return productId;
	}
	public final void setProductId(int value)
	{
		productId = value;
	}
	public final String getProductName()
	{
		return productName;
	}
	public final void setProductName(String value)
	{
		productName = value;
	}
	public final String getLatestVersion()
	{
		return latestVersion;
	}
	public final void setLatestVersion(String value)
	{
		latestVersion = value;
	}
	public final String getLatestSupportedVersion()
	{
		return latestSupportedVersion;
	}
	public final void setLatestSupportedVersion(String value)
	{
		latestSupportedVersion = value;
	}
	public final String getDownloadUrl()
	{
		return downloadUrl;
	}
	public final void setDownloadUrl(String value)
	{
		downloadUrl = value;
	}
}
