/*
 * Event data for a chat message: it wraps a Message, reads the text, sender name and timestamp
 * from it by tag key, and carries the room it was sent to as a separate settable field.
 */
package fenroNix.Net.Chat;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Net.Client.MessageEventArgs;
import fenroNix.Trading.Settings.ApplicationConstantsBase;

import java.util.Date;

public class ChatMessageEventArgs extends MessageEventArgs
{
    private static final long serialVersionUID = 1L;

    public ChatMessageEventArgs()
    {
        super();
    }

    public ChatMessageEventArgs(Message message)
    {
        super(message);
    }

    /**
     The room where the message was sent.
     */
    private Room room;

    public Room getRoom()
    {
        return room;
    }

    /**
     * Sets the room that this message was sent to.
     * @param value
     */
    public void setRoom(Room value)
    {
        room = value;
    }

    /**
     * Protected and non-final, so a subclass can supply other constants; getTimeStamp uses it for
     * its fallback time.
     */
    protected ApplicationConstantsBase getConstant()
    {
       return ApplicationConstantsBase.getCurrent();
    }

    /**
     The message that was sent.
     */
    public String getChatMessage()
    {
        if (this.getMessage() != null)
        {
            Object tempVar = this.getMessage().getItem(MessageTagKey.Message);
            // Returns null when the tag value is not a String, but "" when there is no message at
            // all.
            return (!(tempVar instanceof String)) ? null : (String)tempVar;
        }
        return "";

    }

    /**
     The name of the sender of the message.
     */
    public String getSender()
    {
        if (this.getMessage() != null)
        {
            Object tempVar2 = this.getMessage().getItem(MessageTagKey.Sender_Name);
            return (!(tempVar2 instanceof String)) ? null : (String)tempVar2;
        }
        return "";

    }

    /**
     The timestamp sent with the message.
     */
    public final Date getTimeStamp()
    {

        Date timestamp = new Date(0);
        String strTimestamp = "";
        Object tempVar3 = null;
        // With no message, strTimestamp stays ""; with a non-String tag value it becomes null;
        // either goes to the converter.
        if (this.getMessage() != null)
        {
            tempVar3 = this.getMessage().getItem(MessageTagKey.TimeStamp);
            strTimestamp = (!(tempVar3 instanceof String)) ? null : (String)tempVar3;
        }

        timestamp = AmpDateFormatter.ConvertStringToDateFormat(strTimestamp);
        // If the converter yields null, the server message time from the current constants is used
        // instead.
        timestamp = (timestamp != null) ? timestamp : getConstant().getServerMessageTime();
        return timestamp;
    }

}
