package fenroNix.Amp;

import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Utils.StringHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import tangible.RefObject;

public class Message {


	/// <summary>
	/// Encoding used when building byte messages.
	/// </summary>
	public static final String DefaultEncoding = "UTF-8";

	private static final String MessageKeyValueSeperatorArray = "=";

	// Marker inserted between consecutive messages before splitting
	private static final String MessageSplitString = "@#|*&^$~";

	public MessageType messageType = MessageType.values()[0];
	public Hashtable<MessageTagKey,Object> MessageDetails = new Hashtable<MessageTagKey,Object>();


	public boolean MessageIsValid;
	public String rawData;
	public String lastErrorMsg;


	public Message() {
		MessageIsValid = true;
	}

	public Message(MessageType type) {
		messageType = type;
		MessageIsValid = true;
	}

	public Message(String str_bytedata) {
		String transactionMessage = null;
		transactionMessage = str_bytedata;
		MessageIsValid = true;

		if (CheckMessage(transactionMessage) && transactionMessage.indexOf('\u0002', transactionMessage.indexOf('\u0001')) >= 0) {

			int startIndex = transactionMessage.indexOf('\u0001');
			int endIndex = transactionMessage.indexOf('\u0002', startIndex);

			rawData = transactionMessage;

			String TransLengthOfMessage = transactionMessage.substring(startIndex + 1, endIndex);
			String TransmessageString = transactionMessage.substring(0, startIndex) + transactionMessage.substring(endIndex + 1);

			String[] TransmessageArray = TransLengthOfMessage.split(MessageDelimiterType.MessageTagSeperatorString);

			for (int i = 0; i < TransmessageArray.length; i++) {
				MessageTagKey.InitItem.getValue();

				String rtnValueTempVar = Character.toString('\u0004');
				String[] arrayMessage = TransmessageArray[i].split(rtnValueTempVar);

				for (int j = 0; j < arrayMessage.length; j++) {
					String[] messageKeyValueArray = arrayMessage[j].split(MessageKeyValueSeperatorArray, 2);

					try {
						if (messageKeyValueArray.length > 1) {
							if (messageKeyValueArray[0].equals(MessageTagKey.MessageType.getStringValue())) {
								messageType = MessageType.forValue(Integer.parseInt(messageKeyValueArray[1]));
							} else {
								setItem(MessageTagKey.forValue(Integer.parseInt(messageKeyValueArray[0])), messageKeyValueArray[1]);
							}
						}
					} catch (RuntimeException ex) {
						lastErrorMsg = ex.getMessage();
						rawData = transactionMessage;
					}

				}
			}
		} else {
			MessageIsValid = false;
		}
	}

	public final Object getItem(MessageTagKey val) {
		return MessageDetails.get(val);
	}
	public final void setItem(MessageTagKey val, Object value) {
			MessageDetails.put(val, value);
	}




	// This builds a byte message
	public static byte[] BuildByteMessage(Message msg) {
		String strMessageBuilder = BuildStringMessage(msg);
		return StringHelper.ConvertStringToBytes(strMessageBuilder, DefaultEncoding);

	}
	// This builds a String message
	public static String BuildStringMessage(Message msg) {
		StringBuilder messageBuilder = new StringBuilder();

		messageBuilder.append(MessageTagKey.MessageType.getStringValue() + "=" + msg.messageType.getStringValue());

		if (!msg.MessageDetails.containsKey(MessageTagKey.TimeStamp)) {
			messageBuilder.append("\u0003" + MessageTagKey.TimeStamp.getStringValue() + "=" + ToGetFormettedDate("yyyyMMddHHmmss"));
		}

		for (Map.Entry<MessageTagKey, Object> item : msg.MessageDetails.entrySet()) {


			String k1 = item.getKey().getStringValue();



			messageBuilder.append(MessageDelimiterType.MessageTagSeperatorString + k1 + "=" +item.getValue().toString());




		}

		return '\u0001' + Integer.toString(messageBuilder.length()) + "\u0003" + messageBuilder.toString() + '\u0002';
	}

	// This generates a Message of the type found in the data
	public static Message ParseSingleMessage(String str_bytedata) {
		Message msg = new Message(str_bytedata);
		return msg;
	}

	// This generates an array of Messages from the data and returns the remaining data in "incompleteMessageData"
	public static Message[] ParseMessages(String str_bytedata, RefObject<String> incompleteMessageData) {
		String[] strMessages = ParseToStringMessages(str_bytedata, incompleteMessageData);

		Message[] out = new Message[strMessages.length];
		for (int i = 0; i < strMessages.length; i++) {
			try {
				out[i] = new Message(strMessages[i]);
			} catch (RuntimeException e) {

			}
		}

		return out;
	}

	// This generates an array of message strings from the data and returns the remaining data in "incompleteMessageData"
	public static String[] ParseToStringMessages(String str_bytedata, RefObject<String> incompleteMessageData) {
		String str;
		String data;
		if (incompleteMessageData.argvalue == null) {
			data = str_bytedata;
		}
		else {
			data = incompleteMessageData.argvalue + str_bytedata;
		}

		if (!data.contains(MessageDelimiterType.MessageStartString)) {
			incompleteMessageData.argvalue = "";
			return new String[0];
		}

		data = data.replace(MessageDelimiterType.MessageEndString + MessageDelimiterType.MessageStartString, MessageDelimiterType.MessageEndString + MessageSplitString + MessageDelimiterType.MessageStartString);
		if (!str_bytedata.endsWith(MessageDelimiterType.MessageEndString)) {
			int indexOf = data.lastIndexOf(MessageSplitString);
			if (indexOf < 0) {
				incompleteMessageData.argvalue = data;
				str = "";
			}
			else {
				incompleteMessageData.argvalue = data.substring(indexOf + MessageSplitString.length());
				str = data.substring(0, indexOf);
			}
		}
		else {
			//No partial records
			str = data;
			incompleteMessageData.argvalue = "";
		}
		return StringHelper.SplitRemoveEmptyEntries(str, new String(MessageSplitString));
	}

	private static String[] ParseToStringMessages2222(String str_bytedata, RefObject<String> incompleteMessageData) {
		String tmpString;
		ArrayList<String> messages = new ArrayList<String>();

		tmpString = incompleteMessageData.argvalue + str_bytedata;

		RefObject<String>
				tempRefObject_tmpString = new RefObject<String>(tmpString);
				RefObject<String>
				tempRefObject_incompleteMessageData = new RefObject<String>(incompleteMessageData.argvalue);
		ConditionMsg(tempRefObject_tmpString, tempRefObject_incompleteMessageData);
		tmpString = tempRefObject_tmpString.argvalue;
		incompleteMessageData.argvalue = tempRefObject_incompleteMessageData.argvalue;

		while (!tmpString.equals("")) {
			int lengthOfMsg = 0;
			String msg = "";

			RefObject<String>
					tempRefObject_tmpString2 = new RefObject<String>(tmpString);
			ConditionMsgStart(tempRefObject_tmpString2);
			tmpString = tempRefObject_tmpString2.argvalue;

			if (!tmpString.equals("")) {
				RefObject<String>
						tempRefObject_tmpString3 = new RefObject<String>(tmpString);
				lengthOfMsg = GetMessageLength(tempRefObject_tmpString3);
				tmpString = tempRefObject_tmpString3.argvalue;

				if (lengthOfMsg != 0 && lengthOfMsg > 0) {
					if (lengthOfMsg <= tmpString.length()) {

						RefObject<String>
								tempRefObject_tmpString4 = new RefObject<String>(tmpString);
						String tempVar2 = GetMessage(tempRefObject_tmpString4,lengthOfMsg);
						msg = tempVar2;
						tmpString = tempRefObject_tmpString4.argvalue;

						if (!msg.equals("") && !msg.equals("")) {
							messages.add(msg);
						}

						continue;

					} else {

						incompleteMessageData.argvalue = tmpString + incompleteMessageData.argvalue;
						tmpString = "";
						continue;
					}
				}
			}

		}


		String[] ss = new String[messages.size()];
		for (int i = 0; i < messages.size(); i++) {
			ss[i] = messages.get(i).toString();
		}
		return ss;
	}

	private static void ConditionMsg(RefObject<String> tmpString, RefObject<String> incompleteMessagesRemain) {
		ConditionMsgStart(tmpString);
		ConditionMsgEnd(tmpString, incompleteMessagesRemain);
	}

	private static void ConditionMsgStart(RefObject<String> tmpString) {
		if (!tmpString.argvalue.startsWith(MessageDelimiterType.MessageStartString)) {

			try {

				tmpString.argvalue = tmpString.argvalue.substring(tmpString.argvalue.indexOf('\u0001'));

			} catch (IndexOutOfBoundsException ex) {
				tmpString.argvalue = "";
			}
		}
	}

	private static void ConditionMsgEnd(RefObject<String> tmpString, RefObject<String> incompleteMessagesRemain) {

		if (!tmpString.argvalue.endsWith(MessageDelimiterType.MessageEndString)) {
			try {
				//The next message that is incomplete
				incompleteMessagesRemain.argvalue = tmpString.argvalue.substring(tmpString.argvalue.lastIndexOf('\u0002') + 1);
			} catch (IllegalArgumentException ex) {
				incompleteMessagesRemain.argvalue = "";
			}

			try {
				tmpString.argvalue = tmpString.argvalue.substring(0, tmpString.argvalue.lastIndexOf('\u0002') + 1);
			} catch (IllegalArgumentException ex) {
				tmpString.argvalue = "";
			}
		} else {
			//No partial records
			incompleteMessagesRemain.argvalue = "";
		}

	}

	private static int GetMessageLength(RefObject<String> tmpString) {
		try {
			if (tmpString.argvalue.length() == 0) {
				return 0;
			}

			String MessageLength = tmpString.argvalue.substring(tmpString.argvalue.indexOf('\u0001') + 1, tmpString.argvalue.indexOf('\u0001') + 1 + tmpString.argvalue.indexOf('\u0003') - 1);
			return Integer.parseInt(MessageLength);
		} catch (RuntimeException ex) {
			return 0;
		}
	}

	private static String GetMessage(RefObject<String> tmpString, int lengthOfMsg) {
		if (lengthOfMsg != 0 && lengthOfMsg > 0) {
			String msg = tmpString.argvalue.substring(0, tmpString.argvalue.indexOf(MessageDelimiterType.MessageTagSeperatorString) + 2 + lengthOfMsg);
			//Validate total record
			tmpString.argvalue = tmpString.argvalue.substring(0, 0) + tmpString.argvalue.substring(0 + msg.length());
			if (msg.startsWith(MessageDelimiterType.MessageStartString) && msg.endsWith(MessageDelimiterType.MessageEndString)) {
				return msg;
			}
			return "";
		}
		return "";
	}

	// This checks that the data contains both a start and an end marker
	public static boolean CheckMessage(String str_bytedata) {
		String strMsg;
		strMsg = str_bytedata;

		int startOfMessage = strMsg.indexOf('\u0001');
		int endOfMessage = strMsg.indexOf('\u0002');
		return !(startOfMessage < 0 || endOfMessage < 0);
	}
	private static String ToGetFormettedDate(String dateString) {

		String formatPattern = dateString;
		SimpleDateFormat formatter ;
		formatter = new SimpleDateFormat(formatPattern,LanguageSetting.getAppLocale());

		String dateStr = formatter.format(new Date());
		return dateStr;
	}

	public static String AppendToMessage(String originalMessage, String append){
		// Skip the start marker, length and separator of the original message
		String msgBody = originalMessage.substring(originalMessage.indexOf('\u0003') + 1);

		msgBody = msgBody.substring(0, msgBody.length() - 1) + MessageDelimiterType.MessageTagSeperatorString + append;
		String returnstr = MessageDelimiterType.MessageStartString + msgBody.length() + MessageDelimiterType.MessageTagSeperatorString + msgBody + MessageDelimiterType.MessageEndString;

		return returnstr;
	}

}
