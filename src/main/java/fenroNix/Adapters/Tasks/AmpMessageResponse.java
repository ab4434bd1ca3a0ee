/*
 * Carries the parts of a data-service response message: the message itself, its response data
 * string, the total page count and three timestamps. Create unpacks them from the message tags,
 * and parsers then read the response string through getResponse. A tag value is used only if it is
 * a String; otherwise that field is built from null.
 */
package fenroNix.Adapters.Tasks;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Utils.NumberHelper;

import java.util.Date;

public class AmpMessageResponse
{
    public final Message getMessage() {
		return Message;
	}

	public final void setMessage(Message message) {
		Message = message;
	}

	public final int getTotalPages() {
		return TotalPages;
	}

	public final void setTotalPages(int totalPages) {
		TotalPages = totalPages;
	}

	public final Date getTimeStamp() {
		return TimeStamp;
	}

	public final void setTimeStamp(Date timeStamp) {
		TimeStamp = timeStamp;
	}

	public final String getResponse() {
		return Response;
	}

	public final void setResponse(String response) {
		Response = response;
	}

	public final Date getLastUpdatedTime() {
		return LastUpdatedTime;
	}

	public final void setLastUpdatedTime(Date lastUpdatedTime) {
		LastUpdatedTime = lastUpdatedTime;
	}
	
	public final Date getPreviousUpdatedTime() {
		return PreviousUpdatedTime;
	}

	public final void setPreviousUpdatedTime(Date previousUpdatedTime) {
		PreviousUpdatedTime = previousUpdatedTime;
	}

	    private Message Message;
	    private int TotalPages;
	    private Date TimeStamp = null;
	    private Date LastUpdatedTime = null;
	    private Date PreviousUpdatedTime = null;
	    private String Response;
	 
	    /**
	     * Missing or non-String tags become null before conversion, so each date is whatever
	     * AmpDateFormatter returns for null.
	     */
	    public static AmpMessageResponse Create(Message response)
	    {
	        String strTimeStamp = response.getItem(MessageTagKey.TimeStamp) instanceof String ? (String)(response.getItem(MessageTagKey.TimeStamp)) : null;
	        String strLastUpdated = response.getItem(MessageTagKey.LastUpdatedTime) instanceof String ? (String)(response.getItem(MessageTagKey.LastUpdatedTime)) : null;
	        String strPrevUpdated = response.getItem(MessageTagKey.PreviousUpdatedTime) instanceof String ? (String)(response.getItem(MessageTagKey.PreviousUpdatedTime)) : null;
	        
	        AmpMessageResponse info = new AmpMessageResponse();

	        // Unpack the data from message
	        info.setMessage(response);

	        // The data string is stored unchanged; AmpFileResourceDownloadParser, for one, parses
	        // file resources from it.
	        info.setResponse( response.getItem(MessageTagKey.DSResData) instanceof String ? (String)(response.getItem(MessageTagKey.DSResData)) : null);
	        info.setTimeStamp(AmpDateFormatter.ConvertStringToDateFormat(strTimeStamp));

	        // The page count is parsed from the raw tag value, not from a String-checked copy,
	        // through NumberHelper.TryParseIntOrDefault.
	        info.setTotalPages(NumberHelper.TryParseIntOrDefault(response.getItem(MessageTagKey.DSResTotalPage)));

	        info.setLastUpdatedTime(AmpDateFormatter.ConvertStringToDateFormat(strLastUpdated));
	        // The previous-update time is kept next to the last-update time, so both moments
	        // reported by the server are available to callers.
	        info.setPreviousUpdatedTime(AmpDateFormatter.ConvertStringToDateFormat(strPrevUpdated));
	        

	        return info;
	 }
}
