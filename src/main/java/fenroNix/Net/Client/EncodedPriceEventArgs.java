package fenroNix.Net.Client;

import fenroNix.Eventing.EventArgs;

/**
 * One message from the price channel: the item it is for, its fields, the text and its kind.
 */
public class EncodedPriceEventArgs extends EventArgs {
	private final String itemCode;
	private final String[] priceData;
	private final String message;
	private final EncodedMessageType messageType;

	public EncodedPriceEventArgs(String itemCode, String[] priceData, String message, EncodedMessageType messageType) {
		this.itemCode = itemCode;
		this.priceData = priceData;
		this.message = message;
		this.messageType = messageType;
	}

	public final String getItemCode() {
		return itemCode;
	}

	public final String[] getPriceData() {
		return priceData;
	}

	public final String getMessage() {
		return message;
	}

	public final EncodedMessageType getMessageType() {
		return messageType;
	}
}
