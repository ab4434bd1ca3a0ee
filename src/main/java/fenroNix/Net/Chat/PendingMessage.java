package fenroNix.Net.Chat;

import tangible.DotNetToJavaStringHelper;

/**
 A message waiting to be sent, with optional files.
 */
public class PendingMessage
{

/**
 Initializes an empty message.
 */

    public PendingMessage()
    {
    }

/**
 Initializes a new message.
 @param message The message to send.
 @param files The files to send.
 @param format The message format to use.
 */

    public PendingMessage(String message, String[] files, MessageFormat format)
    {
        setMessage(message);
        setFiles(files);
        setFormat(format);
    }

/**
 If this message is valid.
 */

    public final boolean getIsValid()
    {
        // Valid when there is non-empty text or at least one file entry. Empty text with an empty
        // array is invalid.
        return !DotNetToJavaStringHelper.isNullOrEmpty(message) || (files != null && files.length > 0);
    }

    /**
     * This is the chat package's MessageFormat, not java.text's.
     */
    private MessageFormat format = MessageFormat.Message;
/**
 The format to send the message in.
 */

    public final MessageFormat getFormat()
    {
        return format;
    }

    public final void setFormat(MessageFormat value)
    {
        format = value;
    }

    private String[] files;
/**
 Files to send.
 */

    public final String[] getFiles()
    {
        return files;
    }

    public final void setFiles(String[] value)
    {
        // The array is kept as given, so later changes by the caller affect getIsValid.
        files = value;
    }

    private String message;
/**
 The message to send.
 */

    public final String getMessage()
    {
        return message;
    }

    public final void setMessage(String value)
    {
        message = value;
    }
}
