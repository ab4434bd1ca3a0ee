package fenroNix.Net.Client;

/**
 * What a message on the price channel carries, told by its topic.
 */
public enum EncodedMessageType {
	Price,
	MarketDepth,
	StatusChanged,
	EventMessages,
	BinaryOptions
}
