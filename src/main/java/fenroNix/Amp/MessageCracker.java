/*
 * Routes each incoming Message to an event chosen by its messageType. A crack call stores the
 * message in the public Message field and clears MessageDetails. It then calls doCrackMessage,
 * which switches on the type, wraps the message and client in a fresh AmpMessageEventArgs and
 * calls the matching protected On… handler. Each handler fires one of the static EventSource
 * constants through this instance's EventManagerInstance, and catches any RuntimeException from
 * that step so it does not leave the crack call. Listeners subscribe and unsubscribe through the
 * add…/remove… methods, which pass the given EventSource's EventClass and Condition to the same
 * event manager.
 */
package fenroNix.Amp;

import android.util.Log;

import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Eventing.Interfaces.GenericEventListener;

import java.util.ArrayList;
import java.util.Hashtable;

public class MessageCracker {
    
    /**
     * One event key per dispatched kind, each built with AmpMessageEventArgs.class. The handler
     * methods below pass the matching constant to triggerEventSynchronously. Being static and
     * final, the same instances are shared by every MessageCracker. A caller chooses which event
     * it hears by passing one of them to an add… method.
     */
    public static final EventSource ChartDataResponse = new EventSource("ChartDataResponse",AmpMessageEventArgs.class);
    public static final EventSource AccountSummary = new EventSource("AccountSummary", AmpMessageEventArgs.class);
    public static final EventSource OrderStatusResponse = new EventSource("OrderStatusResponse", AmpMessageEventArgs.class);
    public static final EventSource PositionStatus = new EventSource("PositionStatus", AmpMessageEventArgs.class);
    public static final EventSource OrderSettled = new EventSource("OrderSettled", AmpMessageEventArgs.class);
    public static final EventSource DSResponse = new EventSource("DSResponse", AmpMessageEventArgs.class);
    public static final EventSource DSRequest = new EventSource("DSRequest", AmpMessageEventArgs.class);
    /**
     * Fired by OnChangePasswordResponse, which the switch reaches for messageType
     * PasswordChangeResponseMessage. The constant's name matches neither the message type nor the
     * handler, so search by this constant when tracing password-change events.
     */
    public static final EventSource ChangePassword = new EventSource("ChangePassword", AmpMessageEventArgs.class);
    public static final EventSource InstrumentStatusChange = new EventSource("InstrumentStatusChange", AmpMessageEventArgs.class);
    public static final EventSource GetContacListInfoResponse = new EventSource("GetContacListInfoResponse", AmpMessageEventArgs.class);
    public static final EventSource RelocatingUsersGroups = new EventSource("RelocatingUsersGroups", AmpMessageEventArgs.class);
    /**
     * Fired by OnApprovalRequestResponse when a message of type ApprovalResponse is cracked.
     */
    public static final EventSource ApprovalResponse = new EventSource("ApprovalResponse", AmpMessageEventArgs.class);
    public static final EventSource AddUserResponse = new EventSource("AddUserResponse", AmpMessageEventArgs.class);
    public static final EventSource EditUser = new EventSource("EditUser", AmpMessageEventArgs.class);
    public static final EventSource DeleteUser = new EventSource("DeleteUser", AmpMessageEventArgs.class);
    public static final EventSource AddGroup = new EventSource("AddGroup", AmpMessageEventArgs.class);
    public static final EventSource EditGroup = new EventSource("EditGroup", AmpMessageEventArgs.class);
    public static final EventSource DeleteGroup = new EventSource("DeleteGroup", AmpMessageEventArgs.class);
    public static final EventSource NewRoomCreationRequest = new EventSource("NewRoomCreationRequest",AmpMessageEventArgs.class);
    public static final EventSource NewRoomCreationResponse = new EventSource("NewRoomCreationResponse",AmpMessageEventArgs.class);
    public static final EventSource NewChatMessage = new EventSource("NewChatMessage",AmpMessageEventArgs.class);
    public static final EventSource Chatroomaction = new EventSource("Chatroomaction",AmpMessageEventArgs.class);
    public static final EventSource AddUserToChatResponse = new EventSource("AddUserToChatResponse",AmpMessageEventArgs.class);
    public static final EventSource GetRoomInfoResponse = new EventSource("GetRoomInfoResponse",AmpMessageEventArgs.class);
    public static final EventSource GetRoomMessageResponse = new EventSource("GetRoomMessageResponse",AmpMessageEventArgs.class);
    /**
     * Fired by OnstatusChange, which the switch reaches for the lower-case messageType
     * statusChange.
     */
    public static final EventSource StatusChange = new EventSource("StatusChange",AmpMessageEventArgs.class);
    /**
     * Fired by OnForceLogout for messageType ForceLogoutMessage; the event name drops the Message
     * suffix.
     */
    public static final EventSource ForceLogout = new EventSource("ForceLogout", AmpMessageEventArgs.class);
    public static final EventSource GetOfflineMessageResponse = new EventSource("GetOfflineMessageResponse",AmpMessageEventArgs.class);
    /**
     * Fired by OnChatMessageAcknowledge for messageType ChatMessageAcknowledgement, so the type
     * name and the event name differ.
     */
    public static final EventSource ChatMessageAcknowledge = new EventSource("ChatMessageAcknowledge",AmpMessageEventArgs.class);
    public static final EventSource GetRecentConversationResponse = new EventSource("GetRecentConversationResponse",AmpMessageEventArgs.class);
    public static final EventSource ChatQueueStatus = new EventSource("ChatQueueStatus",AmpMessageEventArgs.class);
    public static final EventSource ChatResponseFromQueue = new EventSource("ChatResponseFromQueue",AmpMessageEventArgs.class);
    public static final EventSource BinaryOptionContractStatusChange = new EventSource("BinaryOptionContractStatusChange",AmpMessageEventArgs.class);
    public static final EventSource BinaryOptionOrderResponse = new EventSource("BinaryOptionOrderResponse",AmpMessageEventArgs.class);
    public static final EventSource GenericResponse = new EventSource("GenericResponse",AmpMessageEventArgs.class);
    public static final EventSource MarketDepthResponse = new EventSource("MarketDepthResponse",AmpMessageEventArgs.class);
    public static final EventSource BinaryOptionTraderChoiceResponse = new EventSource("BinaryOptionTraderChoiceResponse",AmpMessageEventArgs.class);
    /**
     * Fired by OnUserReloginResponse, which the switch calls for messageType UserReloginRequest,
     * not for a response-named type.
     */
    public static final EventSource UserReloginResponse = new EventSource("UserReloginResponse",AmpMessageEventArgs.class);
    /**
     * The six PayGate sources from here down each have a handler. The PayGate sync and approval
     * message types have no EventSource at all; the switch only logs them.
     */
    public static final EventSource PayGateMasterRequest = new EventSource("PayGateMasterRequest",AmpMessageEventArgs.class);
    public static final EventSource PayGateMasterResponse = new EventSource("PayGateMasterResponse",AmpMessageEventArgs.class);
    public static final EventSource PayGateTransactionRequest = new EventSource("PayGateTransactionRequest",AmpMessageEventArgs.class);
    public static final EventSource PayGateTransactionResponse = new EventSource("PayGateTransactionResponse",AmpMessageEventArgs.class);
    public static final EventSource PayGateStatusRequest = new EventSource("PayGateStatusRequest",AmpMessageEventArgs.class);
    public static final EventSource PayGateStatusResponse = new EventSource("PayGateStatusResponse",AmpMessageEventArgs.class);
    
    
    
    
    /**
     * Written only by the two-argument crackMessage, so it keeps the client of the last such call.
     * crackMessage(Message) and crackMessageArr leave it unchanged, although crackMessageArr still
     * puts its client into every event args object.
     */
    public Object client;
    
    /**
     * Private and created empty by both constructors. Within this class, only OnMessageReceived
     * reads it, and no method adds to it.
     */
    private ArrayList<CrackMessageListener> MessageReceivedListeners;
    /**
     * Final and created in each constructor. Registration through add…/remove… and triggering in
     * the On… handlers both go through this one object, so a listener must be added on the same
     * MessageCracker whose handlers fire.
     */
    private final EventManagerInstance eventManager;
    /**
     * Log tag used by the PayGate handlers and the PayGate cases in the switch. Other handlers log
     * under literal tags such as "Cheking", "Exception" and "BinaryTraderChoice".
     */
    private static final String TAG ="MessageCracker";

    /**
     * Leaves Message null, so a crack method must run before anything reads that field.
     * MessageDetails keeps the empty Hashtable built by the instance initializer.
     */
    public MessageCracker() {
        MessageReceivedListeners = new ArrayList<>();
        eventManager = new EventManagerInstance();
    }
    
    /**
     * Stores Msg but dispatches nothing, because doCrackMessage is private and only the crack
     * methods call it. Each crack method overwrites Message anyway. MessageDetails is set to null
     * here, replacing the empty table that the instance initializer made just before this body
     * ran.
     */
    public MessageCracker(Message Msg) {
        MessageReceivedListeners = new ArrayList<>();
        eventManager = new EventManagerInstance();
        this.Message = Msg;
        this.MessageDetails = null;
    }
    
    /**
     * Hands the message to each CrackMessageListener in list order. The Client argument is not
     * forwarded to the listeners. There is no try here, so a listener that throws stops the loop
     * and the exception reaches the caller. No crack method in this class calls this method, so
     * overriding it leaves event dispatch unchanged.
     */
    protected void OnMessageReceived(Message MessageToCrack, Object Client) {
        for (CrackMessageListener listener : MessageReceivedListeners) {
            listener.OnMessageReceived(MessageToCrack);
        }
    }

    /**
     * Dispatches with a null client, so every AmpMessageEventArgs built for this message carries
     * null as its client, and the client field keeps its earlier value. MessageDetails is nulled
     * before dispatch, so details left from an earlier message cannot be read while this one is
     * handled.
     */
    public final void crackMessage(Message _Message) {
	Message = _Message;
        MessageDetails = null;
	doCrackMessage(null);
    }

    /**
     * Like the one-argument form, but it also records client in the public field before dispatch.
     * A listener that reads this.client during the event therefore sees the same object the args
     * carry.
     */
    public final void crackMessage(Message _Message, Object client) {
        Message = _Message;
        MessageDetails = null;
        this.client = client;
        doCrackMessage(client);
    }

    /**
     * Cracks the elements in array order, and each doCrackMessage call returns before the next
     * element is loaded; afterwards Message holds the last element. A null array throws before any
     * dispatch, and an empty array does nothing. A null element throws NullPointerException in the
     * switch after the earlier elements have already fired their events. The client goes into
     * every args object but, unlike the two-argument crackMessage, is not stored in the client
     * field.
     */
    public final void crackMessageArr(Message[] _Messages, Object client) {
        for (int i = 0; i < _Messages.length; i++) {
            Message = _Messages[i];
            MessageDetails = null;
            doCrackMessage(client);
        }
    }
    
    /**
     * Fires ChartDataResponse with this cracker as the sender. With OnAccountSummary, it is one of
     * only two handlers that write no trace line on entry, so a log line appears only on failure.
     * Only RuntimeException is caught: it is logged under tag "Exception" with the handler name,
     * passed to WriteLog, and the crack call returns normally.
     */
    protected void OnChartDataResponse(AmpMessageEventArgs Args) {
        try {

            eventManager.triggerEventSynchronously(this,Args,ChartDataResponse);
        }
        catch(RuntimeException e){
            Log.e("Exception","OnChartDataResponse");
            WriteLog(e, true);
        }
    }
    /**
     * Fires AccountSummary for messageType AccountSummary. The method is protected, so a subclass
     * can override it, but the override must call this method to keep AccountSummary listeners
     * firing.
     */
    protected void OnAccountSummary(AmpMessageEventArgs Args) {
        try {

            eventManager.triggerEventSynchronously(this,Args,AccountSummary);
        }
        catch(RuntimeException e){
            Log.e("Exception","OnAccountSummary");
            WriteLog(e, true);
        }

    }
    /**
     * Writes its trace line before firing OrderStatusResponse, so the log shows the message was
     * routed even if the trigger then throws. The failure line uses the text "OrderStatusResponse"
     * without the On prefix.
     */
    protected void OnOrderStatusResponse(AmpMessageEventArgs Args) {
        
        
        try{
        	Log.e("Cheking","inside OrderStatusResponse");
            eventManager.triggerEventSynchronously(this,Args,OrderStatusResponse);
        }
        catch(RuntimeException e){
            Log.e("Exception","OrderStatusResponse");
            WriteLog(e, true);
        }
    }
    /**
     * Fires PositionStatus. A RuntimeException thrown while triggering is swallowed here, so later
     * elements of a crackMessageArr batch are still dispatched.
     */
    protected void OnPositionStatus(AmpMessageEventArgs Args) {
        try {
        	Log.e("Cheking","inside OnPositionStatus");
            eventManager.triggerEventSynchronously(this,Args,PositionStatus);
        }
        catch(RuntimeException e){
            Log.e("Exception","OnPositionStatus");
            WriteLog(e, true);
        }

    }
    /**
     * Fires OrderSettled. The args carry whatever client the crack call supplied, which is null
     * when the one-argument crackMessage was used.
     */
    protected void OnOrderSettled(AmpMessageEventArgs Args) {
        try {
        	Log.e("Cheking","inside OnOrderSettled");
            eventManager.triggerEventSynchronously(this,Args,OrderSettled);
        }
        catch(RuntimeException e){
            Log.e("Exception","OnOrderSettled");
            WriteLog(e, true);
        }

    }
    /**
     * Fires DSRequest for messages of type DSRequest. The type, the handler and the EventSource
     * share the name, so no renaming happens on this path.
     */
    protected void OnDSRequest(AmpMessageEventArgs Args) {
        try {
        	Log.e("Cheking","Inside OnDSRequest");
            eventManager.triggerEventSynchronously(this,Args,DSRequest);
        }
        catch(RuntimeException e){
            Log.e("Exception","OnDSRequest");
            WriteLog(e, true);
        }
    }
    /**
     * Counterpart of OnDSRequest that fires DSResponse; the trace, trigger and catch steps are the
     * same.
     */
    protected void OnDSResponse(AmpMessageEventArgs Args) {
        try {
        	Log.e("Cheking","Inside OnDSResponse");
            eventManager.triggerEventSynchronously(this,Args,DSResponse);
        }
        catch(RuntimeException e){
            Log.e("Exception","OnDSResponse");
            WriteLog(e, true);
        }

    }
    /**
     * Fires the ChangePassword source, which the switch reaches for PasswordChangeResponseMessage.
     * Listeners therefore subscribe with ChangePassword to receive password-change replies.
     */
    protected void OnChangePasswordResponse(AmpMessageEventArgs Args) {
        try {
        	Log.e("Cheking","Inside OnChangePasswordResponse");
            eventManager.triggerEventSynchronously(this,Args,ChangePassword);
        }
        catch(RuntimeException e){
            Log.e("Exception","OnChangePasswordResponse");
            WriteLog(e, true);
        }

    }
    /**
     * Fires ApprovalResponse even though the method name says ApprovalRequest. Its trace and error
     * lines both use the text "ApprovalRequest", so that is the string to search for when
     * following approval responses in the log.
     */
    protected void OnApprovalRequestResponse(AmpMessageEventArgs Args) {
        try {
        	Log.e("Cheking","Inside ApprovalRequest");
            eventManager.triggerEventSynchronously(this,Args,ApprovalResponse);
        }
        catch(RuntimeException e){
            Log.e("Exception","ApprovalRequest");
            WriteLog(e, true);
        }
    }

    /**
     * Fires InstrumentStatusChange for the message type of the same name. The Response suffix
     * appears only in this method's name and its log lines.
     */
    protected void OnInstrumentStatusChangeResponse(AmpMessageEventArgs Args) {
        try {
        	Log.e("Cheking","Inside OnInstrumentStatusChangeResponse");
            eventManager.triggerEventSynchronously(this,Args,InstrumentStatusChange);
        }
        catch(RuntimeException e){
            Log.e("Exception","OnInstrumentStatusChangeResponse");
            WriteLog(e, true);
        }
    }
    /**
     * Fires GetContacListInfoResponse once per cracked message of that type. Nothing here inspects
     * the payload, so an empty contact list still arrives as one message and one event.
     */
    protected void OnGetContacListInfoResponse(AmpMessageEventArgs Args) {
        try {
        	Log.e("Cheking","Inside OnGetContacListInfoResponse");
            eventManager.triggerEventSynchronously(this,Args,GetContacListInfoResponse);
        }
        catch(RuntimeException e){
            Log.e("Exception","OnGetContacListInfoResponse");
            WriteLog(e, true);
        }

    }
    /**
     * Fires RelocatingUsersGroups. Like every handler here, it does not read MessageDetails, which
     * the crack methods set to null before dispatch.
     */
    protected void OnRelocatingUsersGroups(AmpMessageEventArgs Args) {
        try {
        	Log.e("Cheking","Inside OnRelocatingUsersGroups");
            eventManager.triggerEventSynchronously(this,Args,RelocatingUsersGroups);
        }
        catch(RuntimeException e){
            Log.e("Exception","OnRelocatingUsersGroups");
            WriteLog(e, true);
        }

    }
    /**
     * Fires AddUserResponse. Every EventSource here is built with AmpMessageEventArgs.class, so
     * the chosen constant, not the args type, is what separates this event from the other user
     * events.
     */
    protected void OnAddUserResponse(AmpMessageEventArgs Args) {
        try {
        	Log.e("Cheking","Inside OnAddUserResponse");
            eventManager.triggerEventSynchronously(this,Args,AddUserResponse);
        }
        catch(RuntimeException e){

            Log.e("Exception","OnAddUserResponse");
            WriteLog(e, true);
        }

    }

    /**
     * Fires EditUser. The catch logs only the handler name, so the content of a message whose
     * event failed is not written to the log.
     */
    protected void OnEditUser(AmpMessageEventArgs Args) {
        try {
        	Log.e("Cheking","Inside OnEditUser");
            eventManager.triggerEventSynchronously(this,Args,EditUser);
        }
        catch(RuntimeException e){

            Log.e("Exception","OnEditUser");
            WriteLog(e, true);
        }

    }
    /**
     * Fires DeleteUser. The switch builds a fresh args object for this call, so the listeners of
     * this event never share an args instance with another event.
     */
    protected void OnDeleteUser(AmpMessageEventArgs Args) {
        try {
        	Log.e("Cheking","Inside OnDeleteUser");
            eventManager.triggerEventSynchronously(this,Args,DeleteUser);
        }
        catch(RuntimeException e){

            Log.e("Exception","OnDeleteUser");
            WriteLog(e, true);
        }

    }
    /**
     * Fires AddGroup. The three group handlers follow the same trace, trigger and catch sequence
     * as the user handlers above.
     */
    protected void OnAddGroup(AmpMessageEventArgs Args) {
        try {
        	Log.e("Cheking","Inside OnAddGroup");
            eventManager.triggerEventSynchronously(this,Args,AddGroup);
        }
        catch(RuntimeException e){

            Log.e("Exception", "OnAddGroup");
            WriteLog(e, true);
        }

    }

    /**
     * Fires EditGroup for messageType EditGroup; a failure leaves only the
     * "Exception"/"OnEditGroup" log line.
     */
    protected void OnEditGroup(AmpMessageEventArgs Args) {
        try {
        	Log.e("Cheking","Inside OnEditGroup");
            eventManager.triggerEventSynchronously(this,Args,EditGroup);
        }
        catch(RuntimeException e){

            Log.e("Exception","OnEditGroup");
            WriteLog(e, true);
        }

    }
    /**
     * Fires DeleteGroup. A RuntimeException here is swallowed, so the caller of crackMessage
     * cannot tell that the delete-group event failed.
     */
    protected void OnDeleteGroup(AmpMessageEventArgs Args) {
        try {
        	Log.e("Cheking","Inside OnDeleteGroup");
            eventManager.triggerEventSynchronously(this,Args,DeleteGroup);
        }
        catch(RuntimeException e){

            Log.e("Exception","OnDeleteGroup");
            WriteLog(e, true);
        }

    }

    /**
     * Fires NewRoomCreationRequest when a message of that type is cracked. This class only
     * dispatches it and sends nothing back.
     */
    protected void OnNewRoomCreationRequest(AmpMessageEventArgs Args){
        try {
        	Log.e("Cheking","Inside OnNewRoomCreationRequest");
            eventManager.triggerEventSynchronously(this,Args, NewRoomCreationRequest);
        }
        catch(RuntimeException e){

            Log.e("Exception","OnNewRoomCreationRequest");
            WriteLog(e, true);
        }


    }
    /**
     * Fires NewRoomCreationResponse. Request and response are separate EventSource constants, each
     * with its own add/remove pair.
     */
    protected void OnNewRoomCreationResponse(AmpMessageEventArgs Args){
        try {
        	Log.e("Cheking","Inside OnNewRoomCreationResponse");
            eventManager.triggerEventSynchronously(this, Args, NewRoomCreationResponse);
        }
        catch(RuntimeException e){

            Log.e("Exception","OnNewRoomCreationResponse");
            WriteLog(e, true);
        }
    }
    /**
     * Fires NewChatMessage once per cracked chat message. When messages arrive through
     * crackMessageArr, their events start in array order.
     */
    protected void OnNewChatMessage(AmpMessageEventArgs Args){
        try {
        	Log.e("Cheking","Inside OnNewChatMessage");
            eventManager.triggerEventSynchronously(this, Args, NewChatMessage);
        }
        catch(RuntimeException e){

            Log.e("Exception","OnNewChatMessage");
            WriteLog(e, true);
        }

    }
    /**
     * Fires Chatroomaction. The lower-case "action" is the same in the message type, the
     * EventSource and the add/remove pair.
     */
    protected void OnChatroomaction(AmpMessageEventArgs Args){
        try {
        	Log.e("Cheking","Inside OnChatroomaction");
            eventManager.triggerEventSynchronously(this,Args, Chatroomaction);
        }
        catch(RuntimeException e){
            Log.e("Exception","OnChatroomaction");
            WriteLog(e, true);
        }

    }

    /**
     * Fires AddUserToChatResponse, which is a separate constant from AddUserResponse, so each
     * needs its own registration.
     */
    protected void OnAddUserToChatResponse(AmpMessageEventArgs Args){
        try {
            Log.e("Cheking","Inside OnAddUserToChatResponse");
            eventManager.triggerEventSynchronously(this,Args, AddUserToChatResponse);
        }
        catch(RuntimeException e){

            Log.e("Exception","OnAddUserToChatResponse");
            WriteLog(e, true);
        }

    }
    /**
     * Fires GetRoomInfoResponse for messageType GetRoomInfoResponse, with the usual trace line
     * before and catch after.
     */
    protected void OnGetRoomInfoResponse(AmpMessageEventArgs Args){
        try {
            Log.e("Cheking","Inside OnGetRoomInfoResponse");
            eventManager.triggerEventSynchronously(this,Args, GetRoomInfoResponse);
        }
        catch(RuntimeException e){

            Log.e("Exception","OnGetRoomInfoResponse");
            WriteLog(e, true);
        }

    }
    /**
     * Fires GetRoomMessageResponse. A failed trigger is reported only through the log, and
     * dispatch of the current message ends there.
     */
    protected void OnGetRoomMessageResponse(AmpMessageEventArgs Args){
        try {
        	Log.e("Cheking","Inside OnGetRoomMessageResponse");
            eventManager.triggerEventSynchronously(this,Args, GetRoomMessageResponse);
        }
        catch(RuntimeException e){

            Log.e("Exception","OnGetRoomMessageResponse");
            WriteLog(e, true);
        }

    }
    /**
     * Fires StatusChange. The handler keeps the lower-case "s" of the statusChange message type,
     * while the EventSource and addStatusChange are capitalised.
     */
    protected void OnstatusChange(AmpMessageEventArgs Args){
        try {

            Log.e("Cheking","Inside OnstatusChange");
            eventManager.triggerEventSynchronously(this,Args, StatusChange);
        }
        catch(RuntimeException e){

            Log.e("Exception","OnstatusChange");
            WriteLog(e, true);
        }

    }

     /**
      * Fires ForceLogout for messageType ForceLogoutMessage. A caught RuntimeException leaves only
      * a log line, and the caller of the crack method gets no signal that the logout event failed.
      */
     protected void OnForceLogout(AmpMessageEventArgs Args){
        try {

            Log.e("Cheking","Inside OnForceLogout");
            eventManager.triggerEventSynchronously(this,Args, ForceLogout);
        }
        catch(RuntimeException e){

            Log.e("Exception","OnForceLogout");
            WriteLog(e, true);
        }

    }
    /**
     * Fires GetOfflineMessageResponse. It handles one cracked message at a time, whatever number
     * of offline messages its payload holds.
     */
    protected void OnGetOfflineMessageResponse(AmpMessageEventArgs Args){
        try {

            Log.e("Cheking","Inside OnGetOfflineMessageResponse");
            eventManager.triggerEventSynchronously(this,Args, GetOfflineMessageResponse);
        }
        catch(RuntimeException e){

            Log.e("Exception","OnGetOfflineMessageResponse");
            WriteLog(e, true);
        }

    }
     /**
      * Fires ChatMessageAcknowledge, which the switch reaches for messageType
      * ChatMessageAcknowledgement.
      */
     protected void OnChatMessageAcknowledge(AmpMessageEventArgs Args){
        try {

            Log.e("Cheking","Inside OnChatMessageAcknowledge");
            eventManager.triggerEventSynchronously(this,Args, ChatMessageAcknowledge);
        }
        catch(RuntimeException e){

            Log.e("Exception","OnChatMessageAcknowledge");
            WriteLog(e, true);
        }

    }
    /**
     * Fires GetRecentConversationResponse; the pattern is the same: trace, trigger with this as
     * sender, then catch and log.
     */
    protected void OnGetRecentConversationResponse(AmpMessageEventArgs Args){
        try {
            Log.e("Cheking","Inside OnGetRecentConversationResponse");
            eventManager.triggerEventSynchronously(this, Args, GetRecentConversationResponse);
        }
        catch(RuntimeException e){

            Log.e("Exception","OnGetRecentConversationResponse");
            WriteLog(e, true);
        }

    }
            /**
             * Fires ChatQueueStatus. It is separate from ChatResponseFromQueue, so listening for
             * queue status does not deliver queued chat responses.
             */
            protected void OnChatQueueStatus(AmpMessageEventArgs Args){
                try {
                    Log.e("Cheking","Inside OnChatQueueStatus");
                    eventManager.triggerEventSynchronously(this,Args, ChatQueueStatus);
                }
                catch(RuntimeException e){

                    Log.e("Exception","OnChatQueueStatus");
                    WriteLog(e, true);
                }

            }

            /**
             * Fires ChatResponseFromQueue for messageType ChatResponseFromQueue.
             */
            protected void OnChatResponseFromQueue(AmpMessageEventArgs Args){
                try {
                    Log.e("Cheking","Inside OnChatResponseFromQueue");
                    eventManager.triggerEventSynchronously(this, Args, ChatResponseFromQueue);
                }
                catch(RuntimeException e){

                    Log.e("Exception","OnChatResponseFromQueue");
                    WriteLog(e, true);
                }

            }

             /**
              * Fires BinaryOptionContractStatusChange. Only RuntimeException is caught, so an
              * Error raised while triggering still leaves the crack call.
              */
             protected void OnBinaryOptionContractStatusChange(AmpMessageEventArgs Args){
                try {

                    Log.e("Cheking","Inside OnBinaryOptionContractStatusChange");
                    eventManager.triggerEventSynchronously(this,Args, BinaryOptionContractStatusChange);
                }
                catch(RuntimeException e){

                    Log.e("Exception","OnBinaryOptionContractStatusChange");
                    WriteLog(e, true);
                }

            }

            /**
             * Fires BinaryOptionOrderResponse for messageType BinaryOptionOrderResponse; a failure
             * is logged with the handler name only.
             */
            protected void OnBinaryOptionOrderResponse(AmpMessageEventArgs Args){
                try {
                    Log.e("Cheking","Inside OnBinaryOptionOrderResponse");
                    eventManager.triggerEventSynchronously(this,Args, BinaryOptionOrderResponse);
                }
                catch(RuntimeException e){

                    Log.e("Exception","OnBinaryOptionOrderResponse");
                    WriteLog(e, true);
                }

            }
 /**
  * Fires GenericResponse. The switch routes only messageType GenericResponse here; other unmatched
  * types hit the default case and fire nothing.
  */
 protected void OnGenericResponse(AmpMessageEventArgs Args){
                try {
                    Log.e("Cheking","Inside OnGenericResponse");
                    eventManager.triggerEventSynchronously(this,Args,GenericResponse);
                }
                catch(RuntimeException e){

                    Log.e("Exception","OnGenericResponse");
                    WriteLog(e, true);
                }

            }
         /**
          * Fires MarketDepthResponse. Its trace and failure lines say "MarketDepthResponse"
          * without the On prefix.
          */
         protected void OnMarketDepthResponse(AmpMessageEventArgs Args){
                try {
                    Log.e("Cheking","Inside MarketDepthResponse");
                    eventManager.triggerEventSynchronously(this,Args,MarketDepthResponse);
                }
                catch(RuntimeException e){

                    Log.e("Exception","MarketDepthResponse");
                    WriteLog(e, true);
                }

            }
        /**
         * Logs the message's rawData under tag "BinaryTraderChoice" and then fires
         * BinaryOptionTraderChoiceResponse. The log call is inside the try and runs first, so a
         * RuntimeException while building that string skips the event and is reported like a
         * trigger failure.
         */
        protected void OnBinaryOptionTraderChoiceResponse(AmpMessageEventArgs Args){
                try {
                    Log.e("BinaryTraderChoice","Inside BinaryTrader Choice Response"+Args.getMessage().rawData);
                    eventManager.triggerEventSynchronously(this,Args,BinaryOptionTraderChoiceResponse);
                }
                catch(RuntimeException e){

                    Log.e("Exception","BinaryTrader Choice Response");
                    WriteLog(e, true);
                }

            }

 /**
  * Logs rawData under TAG, then fires PayGateMasterRequest. Because the logging runs first inside
  * the try, a failure while reading the message stops the event from firing.
  */
 protected void OnPayGateMasterRequest(AmpMessageEventArgs Args){
                try {
                    Log.e(TAG,"OnPayGateMasterRequest"+Args.getMessage().rawData);
                    eventManager.triggerEventSynchronously(this, Args, PayGateMasterRequest);
                }
                catch(RuntimeException e){

                    Log.e("Exception","OnPayGateMasterRequest");
                    WriteLog(e, true);
                }

            }
         /**
          * Fires PayGateMasterResponse after logging the raw payload under TAG, which the request
          * counterpart also does.
          */
         protected void OnPayGateMasterResponse(AmpMessageEventArgs Args){
                try {
                    Log.e(TAG,"OnPayGateMasterResponse"+Args.getMessage().rawData);
                    eventManager.triggerEventSynchronously(this, Args, PayGateMasterResponse);
                }
                catch(RuntimeException e){

                    Log.e("Exception","OnPayGateMasterResponse");
                    WriteLog(e, true);
                }

            }
     /**
      * Logs "PayGateTransactionRequest" plus rawData under TAG and fires
      * PayGateTransactionRequest; the log text has no On prefix.
      */
     protected void OnPayGateTransactionRequest(AmpMessageEventArgs Args){
                try {
                    Log.e(TAG,"PayGateTransactionRequest"+Args.getMessage().rawData);
                    eventManager.triggerEventSynchronously(this,Args,PayGateTransactionRequest);
                }
                catch(RuntimeException e){

                    Log.e("Exception","PayGateTransactionRequest");
                    WriteLog(e, true);
                }

            }


    /**
     * Fires PayGateTransactionResponse after writing the raw payload to the log under TAG.
     */
    protected void OnPayGateTransactionResponse(AmpMessageEventArgs Args){
                try {
                    Log.e(TAG,"OnPayGateTransactionResponse"+Args.getMessage().rawData);
                    eventManager.triggerEventSynchronously(this,Args,PayGateTransactionResponse);
                }
                catch(RuntimeException e){

                    Log.e("Exception","OnPayGateTransactionResponse");
                    WriteLog(e, true);
                }

            }

    /**
     * Fires PayGateStatusRequest; the raw payload is logged first under TAG.
     */
    protected void OnPayGateStatusRequest(AmpMessageEventArgs Args){
                try {
                    Log.e(TAG,"OnPayGateStatusRequest"+Args.getMessage().rawData);
                    eventManager.triggerEventSynchronously(this,Args,PayGateStatusRequest);
                }
                catch(RuntimeException e){

                    Log.e("Exception","OnPayGateStatusRequest");
                    WriteLog(e, true);
                }

            }


/**
 * Fires PayGateStatusResponse, the last of the six PayGate events that have a handler; the sync
 * and approval types stop at the switch.
 */
protected void OnPayGateStatusResponse(AmpMessageEventArgs Args){
            try {
                Log.e(TAG,"OnPayGateStatusResponse"+Args.getMessage().rawData);
                eventManager.triggerEventSynchronously(this, Args, PayGateStatusResponse);
            }
            catch(RuntimeException e){

                Log.e("Exception","OnPayGateStatusResponse");
                WriteLog(e, true);
            }

        }
        /**
         * Fires UserReloginResponse. The switch calls this method for messageType
         * UserReloginRequest, and the log lines say "UserLogin Response".
         */
        protected void OnUserReloginResponse(AmpMessageEventArgs Args){
                try {
                    Log.e("Cheking","Inside UserLogin Response");
                    eventManager.triggerEventSynchronously(this,Args,UserReloginResponse);
                }
                catch(RuntimeException e){

                    Log.e("Exception","UserLogin Response");
                    WriteLog(e, true);
                }

            }

    /**
	 * Cracks the current message and calls the appropriate event handler.
	 * @param client
	 *            Object The client passed on with the event arguments
	 */
    private void doCrackMessage(Object client) {
               
        // Reads the shared Message field, not a parameter. A null Message or null messageType
        // throws NullPointerException out of the crack call, because the switch is outside any
        // try. Each case builds its own AmpMessageEventArgs from the current Message and the
        // client argument. The code has no locking, so the Message in the args is whatever the
        // field holds when the case runs.
        switch (Message.messageType) {

            // The password-change reply type fires the ChangePassword source through
            // OnChangePasswordResponse.
            case PasswordChangeResponseMessage:
                OnChangePasswordResponse(new AmpMessageEventArgs(Message, client));
                break;
            case ApprovalResponse:
                OnApprovalRequestResponse(new AmpMessageEventArgs(Message, client));
                break;
            // The type carries a Message suffix that the handler and the event name drop.
            case ForceLogoutMessage:
                OnForceLogout(new AmpMessageEventArgs(Message, client));
                break;
            
             case NewRoomCreationRequest: 
                 OnNewRoomCreationRequest(new AmpMessageEventArgs(Message, client));
                 break;
            case NewRoomCreationResponse: 
                OnNewRoomCreationResponse(new AmpMessageEventArgs(Message, client));
                break;
            case NewChatMessage: 
                OnNewChatMessage(new AmpMessageEventArgs(Message, client));
                
                break;
            // The acknowledgement type is spelled with "ment" here, but the handler and
            // EventSource use "Acknowledge".
            case ChatMessageAcknowledgement:
                
                OnChatMessageAcknowledge(new AmpMessageEventArgs(Message, client));
                break;
            case Chatroomaction: 
                OnChatroomaction(new AmpMessageEventArgs(Message, client));
                break;
            case GetRoomInfoResponse: 
                OnGetRoomInfoResponse(new AmpMessageEventArgs(Message, client));
                break;
            case GetOfflineMessageResponse: 
                OnGetOfflineMessageResponse(new AmpMessageEventArgs(Message, client));
                break;
            case GetRoomMessageResponse: 
                OnGetRoomMessageResponse(new AmpMessageEventArgs(Message, client));
                break;
            case GetContacListInfoResponse: 
                OnGetContacListInfoResponse(new AmpMessageEventArgs(Message, client));
                break;
              // The lower-case case label must match the enum constant exactly; it leads to
              // OnstatusChange and the StatusChange source.
              case statusChange: 
                OnstatusChange(new AmpMessageEventArgs(Message, client));
                break;
            case EditUser: 
                OnEditUser(new AmpMessageEventArgs(Message, client));
                
                break;
            case DeleteUser: 
                OnDeleteUser(new AmpMessageEventArgs(Message, client));
                
                break;
            case AddGroup:
                OnAddGroup(new AmpMessageEventArgs(Message, client));
                
                break;
            case EditGroup: 
                OnEditGroup(new AmpMessageEventArgs(Message, client));
                break;
            case DeleteGroup:
                OnDeleteGroup(new AmpMessageEventArgs(Message, client));
                break;
                
                case GetRecentConversationResponse:
                    OnGetRecentConversationResponse(new AmpMessageEventArgs(Message, client));
                    break;
                 case AddUserToChatResponse:
                    OnAddUserToChatResponse(new AmpMessageEventArgs(Message, client));
                    break;
                case AddUserResponse:
                    OnAddUserResponse(new AmpMessageEventArgs(Message, client));
                    
                    break;
                case RelocatingUsersGroups:
                    OnRelocatingUsersGroups(new AmpMessageEventArgs(Message, client));
                    break;
                case OrderStatusResponse:
                    OnOrderStatusResponse(new AmpMessageEventArgs(Message, client));
                    break;
                case ChartDataResponse:
                    OnChartDataResponse(new AmpMessageEventArgs(Message, client));
                    break;
                case AccountSummary:
                    OnAccountSummary(new AmpMessageEventArgs(Message, client));
                    break;
                case OrderSettled:
                 OnOrderSettled(new AmpMessageEventArgs(Message, client));
                 break;
                case DSRequest:
                    OnDSRequest(new AmpMessageEventArgs(Message, client));
                    break;
                case DSResponse:
                    OnDSResponse(new AmpMessageEventArgs(Message, client));
                    break;
                case PositionStatus:
                    OnPositionStatus(new AmpMessageEventArgs(Message, client));
                    break;
                case ChatResponseFromQueue:
                    OnChatResponseFromQueue(new AmpMessageEventArgs(Message, client));
                    break;
                case ChatQueueStatus:
                    OnChatQueueStatus(new AmpMessageEventArgs(Message, client));
                    break;
                // A relogin request type fires the UserReloginResponse event, so listeners for
                // that response receive these messages.
                case UserReloginRequest:
                    OnUserReloginResponse(new AmpMessageEventArgs(Message, client));
                    break;
                case InstrumentStatusChange:
                    OnInstrumentStatusChangeResponse(new AmpMessageEventArgs(Message, client));
                    break;
                case BinaryOptionOrderResponse:
                    OnBinaryOptionOrderResponse(new AmpMessageEventArgs(Message, client));
                    break;
                case BinaryOptionContractStatusChange:
                    OnBinaryOptionContractStatusChange(new AmpMessageEventArgs(Message, client));
                    break;
                case MarketDepthResponse:
                    OnMarketDepthResponse(new AmpMessageEventArgs(Message, client));
                    break;
                    case BinaryOptionTraderChoiceResponse:
                    
                        OnBinaryOptionTraderChoiceResponse(new AmpMessageEventArgs(Message, client));
                        break;
                        case GenericResponse:
                            OnGenericResponse(new AmpMessageEventArgs(Message, client));
                            break;
                            case PayGateMasterRequest:
                        OnPayGateMasterRequest(new AmpMessageEventArgs(Message, client));
                        break;
                            case PayGateMasterResponse:
                        OnPayGateMasterResponse(new AmpMessageEventArgs(Message, client));
                        break;
                         case  PayGateTransactionRequest:
                        OnPayGateTransactionRequest(new AmpMessageEventArgs(Message, client));
                        break;
                        case  PayGateTransactionResponse:
                        OnPayGateTransactionResponse(new AmpMessageEventArgs(Message, client));
                        break;
                        case PayGateStatusRequest:
                        OnPayGateStatusRequest(new AmpMessageEventArgs(Message, client));
                        break;
                        case   PayGateStatusResponse:
                        OnPayGateStatusResponse(new AmpMessageEventArgs(Message, client));
                        break;
                    // The sync and approval PayGate types only log their raw payload under TAG. No
                    // handler or EventSource exists for them, so no listener receives them through
                    // this class. The args object is built only to reach rawData through
                    // getMessage.
                    case PayGateSyncRequest:
                        AmpMessageEventArgs amp = new AmpMessageEventArgs(Message, client);
                        Log.e(TAG,"PayGateSyncRequest"+amp.getMessage().rawData);
                        break;
                            case  PayGateSyncResponse:
                        AmpMessageEventArgs amp_2 = new AmpMessageEventArgs(Message, client);
                        Log.e(TAG,"PayGateSyncResponse"+amp_2.getMessage().rawData);
                            break;
                                case PayGateApprovalRequest:
                            AmpMessageEventArgs amp_3 =
                                    new AmpMessageEventArgs(Message, client);
                        Log.e(TAG,"PayGateApprovalRequest"+amp_3.getMessage().rawData);
                        break;
                                case  PayGateApprovalResponse:
                            AmpMessageEventArgs amp_4 =
                                    new AmpMessageEventArgs(Message, client);
                        Log.e(TAG,"PayGateApprovalResponse"+amp_4.getMessage().rawData);
                        break;
                        // Types without a case are dropped without a log line or an event.
                        default:
                break;
        }
    }
    
    /**
     * Registers Func with this cracker's event manager using the EventClass and Condition of the
     * given source. The method name does not limit which source is used, so passing AccountSummary
     * here subscribes to account summaries. A null eventSource throws NullPointerException.
     */
    public void addChartDataResponse(GenericEventListener Func, EventSource eventSource) {
        
            eventManager.registerEventListener(Func, eventSource.EventClass, eventSource.Condition);
        
    }
    /**
     * Unregisters Func by the source's EventClass alone; the Condition is not passed, so it plays
     * no part in the removal call.
     */
    public void removeChartDataResponse(GenericEventListener Func, EventSource eventSource) {
        
            eventManager.unregisterEventListener(Func, eventSource.EventClass);
        
    }
    
    /**
     * Same body as addChartDataResponse. Every add… method differs only in name, and the source
     * passed in decides the subscription.
     */
    public void addAccountSummary(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    /**
     * Same body as removeChartDataResponse; every remove… method passes only Func and the source's
     * EventClass.
     */
    public void removeAccountSummary(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }

    public void addOrderStatusResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeOrderStatusResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    
    public void addPositionStatus(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removePositionStatus(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    
    public void addOrderSettled(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeOrderSettled(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    
    public void addDSResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeDSResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    
    public void addDSRequest(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeDSRequest(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    
    /**
     * Pass ChangePassword as the source here, because that is the constant
     * OnChangePasswordResponse fires.
     */
    public void addChangePassword(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeChangePassword(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    public void addInstrumentStatusChange(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeInstrumentStatusChange(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    public void addGetContacListInfoResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeGetContacListInfoResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    
    public void addRelocatingUsersGroups(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeRelocatingUsersGroups(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    
    /**
     * The events behind this source come from messages of type ApprovalResponse handled by
     * OnApprovalRequestResponse.
     */
    public void addApprovalResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeApprovalResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    
    public void addAddUserResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeAddUserResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    public void addEditUser(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeEditUser(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    public void addDeleteUser(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeDeleteUser(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    public void addAddGroup(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeAddGroup(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    public void addEditGroup(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeEditGroup(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    public void addDeleteGroup(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func, eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeDeleteGroup(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    public void addNewRoomCreationRequest(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeNewRoomCreationRequest(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    public void addNewRoomCreationResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeNewRoomCreationResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    public void addNewChatMessage(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeNewChatMessage(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
     public void addChatroomaction(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeChatroomaction(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }

     public void addAddUserToChatResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeAddUserToChatResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    public void addGetRoomInfoResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeGetRoomInfoResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    public void addGetRoomMessageResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeGetRoomMessageResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    /**
     * Subscribe with StatusChange; the switch reaches it from the lower-case statusChange message
     * type.
     */
    public void addStatusChange(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    
    public void removeStatusChange(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
     /**
      * Pass ForceLogout; its events come from ForceLogoutMessage messages.
      */
     public void addForceLogout(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    public void removeForceLogout(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    public void addGetOfflineMessageResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    public void removeGetOfflineMessageResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
     /**
      * Pass ChatMessageAcknowledge; its events come from ChatMessageAcknowledgement messages.
      */
     public void addChatMessageAcknowledge(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    public void removeChatMessageAcknowledge(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
public void addGetRecentConversationResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    public void removeGetRecentConversationResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
 public void addChatQueueStatus(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func, eventSource.EventClass, eventSource.Condition);
    }
    public void removeChatQueueStatus(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }

 public void addChatResponseFromQueue(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    public void removeChatResponseFromQueue(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }

     public void addBinaryOptionContractStatusChange(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    public void removeBinaryOptionContractStatusChange(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
public void addBinaryOptionOrderResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    public void removeBinaryOptionOrderResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    public void addGenericResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    public void removeGenericResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
     public void addMarketDepthResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    public void removeMarketDepthResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    public void addBinaryOptionTraderChoiceResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    public void removeBinaryOptionTraderChoiceResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
 /**
  * Pass UserReloginResponse; the matching events come from messages of type UserReloginRequest.
  */
 public void addUserReloginResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    public void removeUserReloginResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }

     /**
      * The PayGate add/remove pairs cover only the six PayGate sources declared above; the sync
      * and approval types fire no event to subscribe to.
      */
     public void addPayGateMasterRequest(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    public void removePayGateMasterRequest(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    
    public void addPayGateMasterResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    public void removePayGateMasterResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }

     public void addPayGateTransactionRequest(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    public void removePayGateTransactionRequest(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }

     public void addPayGateTransactionResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    public void removePayGateTransactionResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
       public void addPayGateStatusRequest(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    public void removePayGateStatusRequest(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    
    public void addPayGateStatusResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.registerEventListener(Func,eventSource.EventClass, eventSource.Condition);
    }
    public void removePayGateStatusResponse(GenericEventListener Func, EventSource eventSource) {
        eventManager.unregisterEventListener(Func, eventSource.EventClass);
    }
    /**
     * Receives every RuntimeException caught by a handler, with a flag that is true at each call
     * site. Its body is empty, so nothing beyond the caller's Log.e line is recorded.
     */
    private void WriteLog(Exception e,boolean FatalOn){
        
    }
    
    /**
     * The message being cracked. It is public and overwritten by every crack method before
     * doCrackMessage reads it, so after crackMessageArr it holds the last element.
     */
    public Message Message;
    /**
     * An empty table at construction, but null after the Message constructor or any crack call.
     * Nothing in this class fills it, so code reading it during or after dispatch must handle
     * null.
     */
    public Hashtable<MessageTagKey, Object> MessageDetails;

    {
        // Runs before either constructor body. The no-argument constructor keeps this empty table,
        // while the Message constructor then replaces it with null.
        MessageDetails = new Hashtable<>();
    }
}
