/*
 * Plain holder pairing an instrument id with a code string; both keep default values (0 and null)
 * until set.
 */
package fenroNix.Trading.Trade;

/** 
 An instrument that is a currency
*/
public class CurrecyList
{
	private int instrumentId;
	private String code;
	public final int getInstrumentId()
	{
		return instrumentId;
	}
	public final void setInstrumentId(int value)
	{
		instrumentId = value;
	}
	public final String getCode()
	{
		return code;
	}
	public final void setCode(String value)
	{
		code = value;
	}
}
