/*
 * Runs one server session at a time: Login retries on a background thread until OnLoginReply
 * counts down that attempt's latch, and a successful reply opens the trade subscriber, marks the
 * session Connected, starts a once-a-second traffic monitor and sends the connection request.
 * Replies and trade pushes are framed text that CrackMessage cuts into messages for the cracker,
 * while price text is sorted by prefix in OnPriceData and raised as EncodedPriceRecieved. The
 * current command requestor identifies the session: StopChannels nulls it, which ends the monitor,
 * and Logout, Dispose and a forced logout all pass through StopChannels.
 */
package fenroNix.Net.Client;

import android.content.Context;

import apporLib.Trading.Simulation.DemoUserCreationInfo;
import fenroNix.Amp.AmpMessageEventArgs;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageCracker;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageType;
import fenroNix.Amp.TimeSpan;
import fenroNix.Amp.Login.AmpLoginResponse;
import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Connection.ConnectionAttemptEventArgs;
import fenroNix.Trading.Connection.ConnectionStatus;
import fenroNix.Trading.Connection.ConnectionStatusEventArgs;
import fenroNix.Trading.Connection.NetworkFailureEventArgs;
import fenroNix.Trading.Logging.ILog;
import fenroNix.Trading.Logging.LogWriter;
import fenroNix.Trading.Settings.ApplicationConfiguration;
import fenroNix.Trading.Threading.ThreadHelper;
import fenroNix.Utils.NumberHelper;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tangible.RefObject;

/**
 * The client's session with the trading server. Commands and their replies go over a REQ socket
 * to the login server and port; the session's own pushes come on a SUB socket at the trade port
 * the login reply names (topic "T_<reference id>;"), and prices on a SUB socket at the price port
 * the adapter sets. Every message from the server is dispatched through the one MessageCracker.
 */
public class CommunicatorConnection implements IDisposable {
	/**
	 * Each source pairs an event name with the args class its listeners receive; all are raised
	 * synchronously, on whichever thread detects the event.
	 */
	public static final EventSource LoginResponse = new EventSource("LoginResponse", MessageEventArgs.class);
	public static final EventSource LoginFailed = new EventSource("LoginFailed", MessageEventArgs.class);
	public static final EventSource ConnectionResponse = new EventSource("ConnectionResponse", MessageEventArgs.class);
	/**
	 * Raised only by SetStatus, and only when the status actually changes.
	 */
	public static final EventSource ConnectionStatusChanged = new EventSource("ConnectionStatusChanged", ConnectionStatusEventArgs.class);
	/**
	 * Raised once per price-channel or manual price message that is not a heartbeat.
	 */
	public static final EventSource EncodedPriceRecieved = new EventSource("EncodedPriceRecieved", EncodedPriceEventArgs.class);
	public static final EventSource ForcedLogout = new EventSource("ForcedLogout", MessageEventArgs.class);
	/**
	 * Raised after each unanswered login attempt, right before NetworkFailure, with the attempt
	 * number 1 or 2.
	 */
	public static final EventSource ConnectionAttemptFailed = new EventSource("ConnectionAttemptFailed", ConnectionAttemptEventArgs.class);
	public static final EventSource NetworkFailure = new EventSource("NetworkFailure", NetworkFailureEventArgs.class);

	/** Login attempts made before the login is given up. */
	private static final int LoginAttempts = 2;
	/** A session with no traffic for this long (the server beats every second) is Disconnected. */
	private static final int TrafficTimeoutSeconds = 5;
	/**
	 * Price-channel messages starting with this prefix are dropped, though their arrival still
	 * refreshes lastTraffic.
	 */
	private static final String HeartbeatTopic = "*#bm#*";

	private static Context context;

	/**
	 * Stores the context in a static field, so it is shared by every connection.
	 */
	public static void setContextMethod(Context value) {
		context = value;
	}

	private final ILog logger = new ILog("CommunicatorConnection");
	private final EventManagerInstance eventManager = new EventManagerInstance();
	/**
	 * The forced-logout handler is registered on it in the constructor and removed in Dispose.
	 */
	private final MessageCracker messageCracker = new MessageCracker();
	/**
	 * Its server is filled from the login server in OnLoginReply and its port by
	 * setPriceSubscriberPort; StartReceivingPrice connects with whatever both hold at that moment.
	 */
	private final SubscriberInfo priceSubscriberInfo = new SubscriberInfo();
	/**
	 * Reset by each Login and updated after every unanswered attempt; its CheckInterval is what
	 * NetworkFailure reports.
	 */
	private final NetworkMonitorStateInfo networkState = new NetworkMonitorStateInfo();
	/**
	 * Volatile because the login and monitor threads read it; its identity marks the current
	 * session, and MonitorTraffic stops once it is replaced or nulled.
	 */
	private volatile ZmqRequestor commandRequestor;
	private ZmqSubscriber tradeSubscriber;
	private ZmqSubscriber priceSubscriber;
	/**
	 * Unknown until the first change; written only through SetStatus.
	 */
	private volatile ConnectionStatus connectionStatus = ConnectionStatus.Unknown;
	/**
	 * Null before a login reply, after Logout, and from the start of each Login; getReferenceId
	 * derives from it.
	 */
	private volatile AmpLoginResponse ampLoginResponse;
	/**
	 * A fresh one-count latch per login attempt; OnLoginReply counts it down on any reply,
	 * successful or not.
	 */
	private volatile CountDownLatch loginReplied;
	/**
	 * Token of the running login loop: Login stores a new object, Logout and Dispose store null,
	 * and the loop stops once the token no longer matches.
	 */
	private volatile Object loginInProgress;
	/**
	 * Stamped by command replies, trade pushes and price-channel messages; starts at construction
	 * time.
	 */
	private volatile Date lastTraffic = new Date();
	/**
	 * Set by StartPublishingPrice and cleared by StopChannels, so manual prices are accepted only
	 * until the next login attempt or logout.
	 */
	private boolean publishingPrice;
	/**
	 * Tail of a frame cut short in one CrackMessage call, held for the next call; cleared by
	 * StopChannels so it cannot carry into a new session.
	 */
	private String incompleteMessage;
	private String userName;
	/**
	 * Kept for retries, for the price and trade subscribers, and as the tag of ForcedLogout args.
	 */
	private String server;
	private short port;

	/**
	 * Kept in one field so StopChannels can detach exactly this listener from the requestor before
	 * stopping it.
	 */
	private final GenericEventListener commandReplyListener = new GenericEventListener() {
		@Override
		public void eventTriggered(Object sender, Event e) {
			OnCommandReply(((DataEventArgs) e).getData());
		}
	};

	/**
	 * Trade pushes refresh the traffic stamp before being cracked, so the monitor counts them even
	 * if parsing finds nothing.
	 */
	private final GenericEventListener tradePushListener = new GenericEventListener() {
		@Override
		public void eventTriggered(Object sender, Event e) {
			lastTraffic = new Date();
			CrackMessage(((DataEventArgs) e).getData());
		}
	};

	/**
	 * Every price-channel message, heartbeats included, refreshes the traffic stamp before
	 * OnPriceData sorts it.
	 */
	private final GenericEventListener priceListener = new GenericEventListener() {
		@Override
		public void eventTriggered(Object sender, Event e) {
			lastTraffic = new Date();
			OnPriceData(((DataEventArgs) e).getData());
		}
	};

	/**
	 * Runs when the cracker reports a forced logout: the channels are closed and Disconnected
	 * raised before ForcedLogout, so its listeners see an ended session.
	 */
	private final GenericEventListener forceLogoutListener = new GenericEventListener() {
		@Override
		public void eventTriggered(Object sender, Event e) {
			MessageEventArgs args = new MessageEventArgs(((AmpMessageEventArgs) e).getMessage());
			// The tag carries the server name of the ended session.
			args.setTag(server);
			StopChannels();
			SetStatus(ConnectionStatus.Disconnected);
			eventManager.triggerEventSynchronously(CommunicatorConnection.this, args, ForcedLogout);
		}
	};

	public CommunicatorConnection() {
		// Paired with the removal in Dispose.
		messageCracker.addForceLogout(forceLogoutListener, MessageCracker.ForceLogout);
	}

	public final MessageCracker getMessageCracker() {
		return messageCracker;
	}

	public final AmpLoginResponse getAmpLoginResponse() {
		return ampLoginResponse;
	}

	public final ConnectionStatus getConnectionStatus() {
		return connectionStatus;
	}

	public final String getUserName() {
		return userName;
	}

	/**
	 * The session's reference id from the login reply, as text; null before a login succeeded.
	 */
	public final String getReferenceId() {
		// Reads the volatile field once so a concurrent Logout nulling it cannot fall between the
		// checks and the use.
		AmpLoginResponse response = ampLoginResponse;
		if (response == null || response.getUserInfo() == null) {
			return null;
		}
		// For example a new reference id of 42 gives "42", which also forms the trade topic
		// "T_42;".
		return String.valueOf(response.getUserInfo().getNewRefId());
	}

	public final TimeSpan getLastNetworkIntervalElapsed() {
		// Measured from the last stamp to now; MonitorTraffic compares it with
		// TrafficTimeoutSeconds each second.
		return new TimeSpan(new Date().getTime() - lastTraffic.getTime());
	}

	public final SubscriberInfo getPriceSubscriberInfo() {
		return priceSubscriberInfo;
	}

	public final void setPriceSubscriberPort(short value) {
		// Sets only the port; the server is filled in on a successful login, so
		// StartReceivingPrice needs both steps done first.
		priceSubscriberInfo.setPort(value);
	}

	/**
	 * Connects to server:port and sends the login request. The reply arrives on the requestor's
	 * thread: LoginResponse or LoginFailed is raised there, after getAmpLoginResponse holds it.
	 * Without a reply in time the attempt is counted (ConnectionAttemptFailed) and made again,
	 * until LoginAttempts have failed.
	 */
	public final void Login(final String userName, final String password, String server, short port,
			final String productName, final String productVersion) {
		// Closes any earlier session on the caller's thread before its fields are replaced.
		StopChannels();
		this.userName = userName;
		this.server = server;
		this.port = port;
		// Cleared so getReferenceId and SetMessageProperties stop using the old session's id.
		ampLoginResponse = null;
		networkState.ResetInterval();
		// A new token per call; an older login thread still running sees the change and stops.
		final Object thisLogin = new Object();
		loginInProgress = thisLogin;
		Thread loginThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Ends after two unanswered attempts, on any reply, or as soon as a newer Login,
				// Logout or Dispose replaces the token.
				for (int attempt = 1; attempt <= LoginAttempts && loginInProgress == thisLogin; attempt++) {
					// A REQ socket whose request went unanswered can send nothing more, so each
					// attempt gets a fresh requestor.
					StopChannels();
					ZmqRequestor requestor = CreateRequestor(CommunicatorConnection.this.server, CommunicatorConnection.this.port);
					requestor.addDataRecieved(commandReplyListener, ZmqRequestor.DataRecieved);
					requestor.Start();
					// Published only after the listener is attached and Start has run, so
					// SendMessage and the monitor see a working requestor.
					commandRequestor = requestor;
					// Created before the request goes out, so OnLoginReply always finds this
					// attempt's latch.
					loginReplied = new CountDownLatch(1);
					Message login = new Message(MessageType.LoginRequest);
					login.setItem(MessageTagKey.UserName, userName);
					login.setItem(MessageTagKey.Password, password);
					login.setItem(MessageTagKey.ProductName, productName);
					login.setItem(MessageTagKey.ProductVersion, productVersion);
					requestor.Request(new ZmqRequestMessage(login));
					try {
						// Waits one second longer than the requestor's own receive timeout; any
						// reply, even a rejected login, ends the loop here.
						if (loginReplied.await(ApplicationConfiguration.MessageReceiveTimeout + 1, TimeUnit.SECONDS)) {
							return;
						}
					} catch (InterruptedException ex) {
						// An interrupted login ends quietly, with no failure events.
						return;
					}
					// The token changed while waiting: this login was superseded or cancelled, so
					// its failure is not reported.
					if (loginInProgress != thisLogin) {
						return;
					}
					// The network state is updated before its CheckInterval is read for
					// NetworkFailure.
					networkState.UpdateInternetCheckInteval();
					eventManager.triggerEventSynchronously(CommunicatorConnection.this, new ConnectionAttemptEventArgs(attempt), ConnectionAttemptFailed);
					eventManager.triggerEventSynchronously(CommunicatorConnection.this,
							new NetworkFailureEventArgs(new TimeSpan(networkState.CheckInterval)), NetworkFailure);
				}
			}
		}, "CommunicatorConnection_Login");
		// A daemon thread does not keep the process alive while it waits.
		loginThread.setDaemon(true);
		loginThread.start();
	}

	/**
	 * Each requestor uses the configured receive timeout, the same value the login and demo waits
	 * add one second to.
	 */
	private ZmqRequestor CreateRequestor(String server, short port) {
		ZmqRequestorInfo info = new ZmqRequestorInfo();
		info.setServer(server);
		info.setPort(port);
		info.setRecieveTimeout(ApplicationConfiguration.MessageReceiveTimeout);
		return new ZmqRequestor(info);
	}

	/**
	 * The listener is attached before Start, so no message arrives before it can be handled.
	 */
	private ZmqSubscriber CreateSubscriber(SubscriberInfo info, GenericEventListener listener) {
		ZmqSubscriber subscriber = new ZmqSubscriber(info);
		subscriber.addDataRecieved(listener, ZmqSubscriber.DataRecieved);
		subscriber.Start();
		return subscriber;
	}

	/**
	 * Replies on the command channel: the login and connect replies drive the session; the
	 * keep-alive reply only counts as traffic; everything else goes to the cracker.
	 */
	private void OnCommandReply(String data) {
		// Any reply counts as traffic, even one that fails to parse.
		lastTraffic = new Date();
		// Text before the first frame start is cut; without one, indexOf gives -1 and Math.max
		// keeps the whole string.
		Message message = Message.ParseSingleMessage(data.substring(Math.max(0, data.indexOf(MessageDelimiterType.MessageStartString))));
		if (message == null || message.messageType == null) {
			return;
		}
		switch (message.messageType) {
			case LoginResponse:
				OnLoginReply(message);
				break;
			case ConnectionResponse:
				eventManager.triggerEventSynchronously(this, new MessageEventArgs(message), ConnectionResponse);
				break;
			// Only its traffic stamp matters.
			case ControlClientConnectResponseMessage:
				break;
			default:
				// The uncut data goes to CrackMessage, which does its own cutting at the frame
				// start.
				CrackMessage(data);
				break;
		}
	}

	private void OnLoginReply(Message message) {
		// Stored before the latch is counted down and before any event, so getAmpLoginResponse
		// holds it when the login thread wakes and when listeners run.
		AmpLoginResponse response = new AmpLoginResponse(message);
		ampLoginResponse = response;
		CountDownLatch replied = loginReplied;
		if (replied != null) {
			// Counted down even for a rejected login, so the login loop stops without retrying it.
			replied.countDown();
		}
		// A missing user or a user id of 0 or less means rejection: no subscriber opens and the
		// status stays as it was.
		if (response.getUserInfo() == null || response.getUserInfo().getUserId() <= 0) {
			eventManager.triggerEventSynchronously(this, new MessageEventArgs(message), LoginFailed);
			return;
		}
		// The price channel uses the same server as the login; only its port comes from
		// setPriceSubscriberPort.
		priceSubscriberInfo.setServer(server);
		// Raised before the trade channel opens and before Connected, so listeners run while the
		// session is still being set up.
		eventManager.triggerEventSynchronously(this, new MessageEventArgs(message), LoginResponse);

		SubscriberInfo tradeInfo = new SubscriberInfo();
		tradeInfo.setServer(server);
		tradeInfo.setPort(response.getUserInfo().getTradePubPort());
		// The trailing semicolon keeps the topic "T_42;" from also matching pushes for reference
		// id 421 under prefix matching.
		tradeInfo.setDataToSubscribe(new String[] { "T_" + getReferenceId() + ";" });
		tradeSubscriber = CreateSubscriber(tradeInfo, tradePushListener);

		// Set before the monitor starts; with the traffic just stamped, the monitor's first check
		// finds no change to report.
		SetStatus(ConnectionStatus.Connected);
		// The monitor is tied to the requestor current at this moment and ends once it changes.
		MonitorTraffic(commandRequestor);
		Message connect = new Message(MessageType.ConnectionRequest);
		// Stamps the user name and reference id; the reply raises ConnectionResponse through
		// OnCommandReply.
		SetMessageProperties(connect);
		commandRequestor.Request(new ZmqRequestMessage(connect));
	}

	/**
	 * Until the session's channels stop, reports Disconnected once the traffic stops and
	 * Connected again when it comes back.
	 */
	private void MonitorTraffic(final ZmqRequestor session) {
		Thread monitor = new Thread(new Runnable() {
			@Override
			public void run() {
				// Compares identities, so any StopChannels or new login attempt ends this loop
				// within a second.
				while (commandRequestor == session) {
					// For example traffic last seen 6 seconds ago gives Disconnected; SetStatus
					// raises an event only when the result differs from the current status.
					SetStatus(getLastNetworkIntervalElapsed().getTotalSeconds() > TrafficTimeoutSeconds
							? ConnectionStatus.Disconnected : ConnectionStatus.Connected);
					ThreadHelper.sleep(1000);
				}
			}
		}, "CommunicatorConnection_Traffic");
		monitor.setDaemon(true);
		monitor.start();
	}

	private void SetStatus(ConnectionStatus status) {
		if (connectionStatus != status) {
			connectionStatus = status;
			eventManager.triggerEventSynchronously(this, new ConnectionStatusEventArgs(status), ConnectionStatusChanged);
		}
	}

	/**
	 * Messages on the price channel, told apart by their topic.
	 */
	private void OnPriceData(String data) {
		EncodedPriceEventArgs args;
		// Heartbeats raise nothing.
		if (data.startsWith(HeartbeatTopic)) {
			return;
		} else if (data.startsWith("MD_")) {
			// For example "MD_A;1;2;" gives text "A;1;2;" and fields A, 1, 2 and an empty last
			// one, since limit -1 keeps trailing empties; the first field is the key.
			String text = data.substring(3);
			String[] priceData = text.split(";", -1);
			args = new EncodedPriceEventArgs(priceData[0], priceData, text, EncodedMessageType.MarketDepth);
		} else if (data.startsWith("IS;")) {
			// The cut lengths match the prefixes: 3 for "IS;", 5 for "EVT_;", 4 for "BO_;"; these
			// carry no key or fields.
			args = new EncodedPriceEventArgs(null, null, data.substring(3), EncodedMessageType.StatusChanged);
		} else if (data.startsWith("EVT_;")) {
			args = new EncodedPriceEventArgs(null, null, data.substring(5), EncodedMessageType.EventMessages);
		} else if (data.startsWith("BO_;")) {
			args = new EncodedPriceEventArgs(null, null, data.substring(4), EncodedMessageType.BinaryOptions);
		} else {
			// Anything else is a plain price: split on the inner tag separator, first field as
			// key, whole text kept.
			String[] priceData = data.split(MessageDelimiterType.MessageInnerTagSeperatorString, -1);
			args = new EncodedPriceEventArgs(priceData[0], priceData, data, EncodedMessageType.Price);
		}
		eventManager.triggerEventSynchronously(this, args, EncodedPriceRecieved);
	}

	/**
	 * Splits the text into framed messages (text before the first frame is a topic and is cut)
	 * and dispatches each through the cracker. A frame cut short is kept for the next call.
	 */
	public final synchronized void CrackMessage(String data) {
		// Called from the requestor and trade subscriber threads; the method lock keeps the held
		// fragment and the cracker to one caller at a time.
		if (data == null) {
			return;
		}
		int start = data.indexOf(MessageDelimiterType.MessageStartString);
		// Text with no frame start is ignored and leaves any held fragment as it is.
		if (start < 0) {
			return;
		}
		// The held fragment goes in and the new remainder comes back through the RefObject.
		RefObject<String> incomplete = new RefObject<String>(incompleteMessage);
		Message[] messages = Message.ParseMessages(data.substring(start), incomplete);
		incompleteMessage = incomplete.argvalue;
		for (Message message : messages) {
			if (message == null || message.messageType == null) {
				continue;
			}
			// A failing handler is logged and the remaining messages of the batch are still
			// dispatched.
			try {
				messageCracker.crackMessage(message, this);
			} catch (RuntimeException ex) {
				LogWriter.WriteError(logger, "CrackMessage " + message.messageType, ex);
			}
		}
	}

	/**
	 * Stamps the session's identity on a message that does not carry it yet.
	 */
	public final void SetMessageProperties(Message message) {
		// Fields already set are never overwritten, and before a login no reference id can be
		// stamped.
		if (message.getItem(MessageTagKey.UserName) == null && userName != null) {
			message.setItem(MessageTagKey.UserName, userName);
		}
		if (message.getItem(MessageTagKey.ReferenceId) == null && getReferenceId() != null) {
			message.setItem(MessageTagKey.ReferenceId, getReferenceId());
		}
	}

	public final void SendMessage(Message message) {
		// Without a requestor, before login or after logout, the message is dropped silently.
		if (commandRequestor != null) {
			commandRequestor.Request(new ZmqRequestMessage(message));
		}
	}

	public final boolean CheckConnections() {
		// Both must hold: a Disconnected status set by the monitor alone makes this false.
		return connectionStatus == ConnectionStatus.Connected && commandRequestor != null;
	}

	public final void StartReceivingPrice() {
		// Replaces any earlier price subscriber, so only one listens at a time.
		if (priceSubscriber != null) {
			priceSubscriber.Stop();
		}
		priceSubscriber = CreateSubscriber(priceSubscriberInfo, priceListener);
	}

	/**
	 * Manual price mode: prices come from EnqueueManualPrice instead of the price channel.
	 */
	public final void StartPublishingPrice() {
		// Cleared again by StopChannels, so it must be called after login.
		publishingPrice = true;
	}

	public final void EnqueueManualPrice(String encodedPrice) {
		if (publishingPrice && encodedPrice != null) {
			// Runs OnPriceData on the caller's thread; unlike channel data it does not refresh
			// lastTraffic.
			OnPriceData(encodedPrice);
		}
	}

	public final void SubscribeSymbols(String[] topics) {
		// Ignored until StartReceivingPrice has opened the price channel.
		if (priceSubscriber != null) {
			priceSubscriber.Subscribe(topics);
		}
	}

	/**
	 * Tells the server the session ends, closes the channels and reports Disconnected.
	 */
	public final void Logout() {
		// Stops a pending login loop at its next check.
		loginInProgress = null;
		// The logout request goes out only while Connected, on the still-open requestor, before
		// StopChannels closes it.
		if (commandRequestor != null && connectionStatus == ConnectionStatus.Connected) {
			Message logout = new Message(MessageType.LogoutRequest);
			SetMessageProperties(logout);
			commandRequestor.Request(new ZmqRequestMessage(logout));
		}
		StopChannels();
		// The ended session no longer names the messages stamped by SetMessageProperties.
		ampLoginResponse = null;
		SetStatus(ConnectionStatus.Disconnected);
	}

	public final void LogoutUserForRelogin() {
		Logout();
	}

	private void StopChannels() {
		if (tradeSubscriber != null) {
			tradeSubscriber.Stop();
			tradeSubscriber = null;
		}
		if (priceSubscriber != null) {
			priceSubscriber.Stop();
			priceSubscriber = null;
		}
		if (commandRequestor != null) {
			// Detached before Stop, so OnCommandReply no longer receives this requestor's data.
			commandRequestor.removeDataRecieved(commandReplyListener, ZmqRequestor.DataRecieved);
			commandRequestor.Stop();
			commandRequestor = null;
		}
		// Manual price mode and any held fragment belong to the session being closed.
		publishingPrice = false;
		incompleteMessage = null;
	}

	/**
	 * Asks the server at the info's own server and port to create a demo user, and waits for the
	 * answer: the info then holds whether it worked, and the new user name and password.
	 */
	public final void CreateDemoAccount(DemoUserCreationInfo info, String productName, String productVersion) {
		// A one-slot array lets the listener hand the parsed reply back to this thread.
		final Message[] reply = new Message[1];
		// Blocks the caller for up to two waits of the receive timeout plus one second each; once
		// a reply counts this down, no further attempt starts.
		final CountDownLatch replied = new CountDownLatch(1);
		// As with the login, an unanswered request is made again, once, on a fresh requestor.
		for (int attempt = 1; attempt <= LoginAttempts && replied.getCount() > 0; attempt++) {
			// Uses the info's server and port on its own requestor, so the session's command
			// channel is left untouched.
			ZmqRequestor requestor = CreateRequestor(info.getServer(), info.getPort());
			GenericEventListener listener = new GenericEventListener() {
				@Override
				public void eventTriggered(Object sender, Event e) {
					String data = ((DataEventArgs) e).getData();
					reply[0] = Message.ParseSingleMessage(data.substring(Math.max(0, data.indexOf(MessageDelimiterType.MessageStartString))));
					replied.countDown();
				}
			};
			requestor.addDataRecieved(listener, ZmqRequestor.DataRecieved);
			requestor.Start();
			Message request = new Message(MessageType.DemoUserCreationRequest);
			request.setItem(MessageTagKey.Name, info.getName());
			request.setItem(MessageTagKey.Phone, info.getPhone());
			request.setItem(MessageTagKey.City, info.getCity());
			request.setItem(MessageTagKey.State, info.getState());
			request.setItem(MessageTagKey.Zip, info.getZip());
			request.setItem(MessageTagKey.Country, info.getCountry());
			request.setItem(MessageTagKey.Address, info.getAddress());
			request.setItem(MessageTagKey.EmailId, info.getEmailId());
			request.setItem(MessageTagKey.Deposit, info.getDeposit());
			request.setItem(MessageTagKey.SubscribeNewsLetters, info.getSubscribeNewsLetters());
			request.setItem(MessageTagKey.ProductName, productName);
			request.setItem(MessageTagKey.ProductVersion, productVersion);
			requestor.Request(new ZmqRequestMessage(request));
			try {
				replied.await(ApplicationConfiguration.MessageReceiveTimeout + 1, TimeUnit.SECONDS);
			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
			} finally {
				// Each attempt's requestor is detached and stopped whatever the outcome.
				requestor.removeDataRecieved(listener, ZmqRequestor.DataRecieved);
				requestor.Stop();
			}
		}
		Message answer = reply[0];
		// No reply, another message type or a Result that does not parse as true all count as
		// failure.
		boolean success = answer != null && answer.messageType == MessageType.DemoUserCreationResponse
				&& NumberHelper.TryParseBooleanOrDefault(answer.getItem(MessageTagKey.Result));
		info.setSuccess(success);
		if (success) {
			// Credentials are copied only on success; otherwise the info's user name and password
			// keep their earlier values.
			info.setUserName((String) answer.getItem(MessageTagKey.UserName));
			info.setPassword((String) answer.getItem(MessageTagKey.Password));
		}
	}

	@Override
	public final void Dispose() {
		// Cancels any pending login before the channels close.
		loginInProgress = null;
		// Only a Connected session sends a logout request and raises Disconnected; otherwise the
		// channels just close without an event.
		if (connectionStatus == ConnectionStatus.Connected) {
			Logout();
		} else {
			StopChannels();
		}
		// Undoes the constructor's registration.
		messageCracker.removeForceLogout(forceLogoutListener, MessageCracker.ForceLogout);
	}

	/**
	 * Each add and remove pair below registers with the source's event class and condition and
	 * unregisters by event class alone.
	 */
	public void addLoginfailed(GenericEventListener listener, EventSource eventSource) {
		eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
	}

	public void removeLoginfailed(GenericEventListener listener, EventSource eventSource) {
		eventManager.unregisterEventListener(listener, eventSource.EventClass);
	}

	public void addLoginResponse(GenericEventListener listener, EventSource eventSource) {
		eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
	}

	public void removeLoginResponse(GenericEventListener listener, EventSource eventSource) {
		eventManager.unregisterEventListener(listener, eventSource.EventClass);
	}

	public void addConnectionResponse(GenericEventListener listener, EventSource eventSource) {
		eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
	}

	public void removeConnectionResponse(GenericEventListener listener, EventSource eventSource) {
		eventManager.unregisterEventListener(listener, eventSource.EventClass);
	}

	public void addConnectionStatus(GenericEventListener listener, EventSource eventSource) {
		eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
	}

	public void removeConnectionStatus(GenericEventListener listener, EventSource eventSource) {
		eventManager.unregisterEventListener(listener, eventSource.EventClass);
	}

	public void addEncodedPriceRecieved(GenericEventListener listener, EventSource eventSource) {
		eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
	}

	public void removeEncodedPriceRecieved(GenericEventListener listener, EventSource eventSource) {
		eventManager.unregisterEventListener(listener, eventSource.EventClass);
	}

	public void addForcedLogout(GenericEventListener listener, EventSource eventSource) {
		eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
	}

	public void removeForcedLogout(GenericEventListener listener, EventSource eventSource) {
		eventManager.unregisterEventListener(listener, eventSource.EventClass);
	}

	public void addConnectionAttemptFailed(GenericEventListener listener, EventSource eventSource) {
		eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
	}

	public void removeConnectionAttemptFailed(GenericEventListener listener, EventSource eventSource) {
		eventManager.unregisterEventListener(listener, eventSource.EventClass);
	}

	public void addNetworkFailure(GenericEventListener listener, EventSource eventSource) {
		eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
	}

	public void removeNetworkFailure(GenericEventListener listener, EventSource eventSource) {
		eventManager.unregisterEventListener(listener, eventSource.EventClass);
	}
}
