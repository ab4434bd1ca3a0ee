/*
 * Sends queued request messages over a ZeroMQ REQ socket from one background thread and hands each
 * non-empty reply to DataRecieved listeners. Request only queues the message and sets dataSignal.
 * The thread started by Start waits on that signal, sends each queued request, waits for its
 * reply, and builds a new socket when a reply comes back empty. After a long idle spell it sends a
 * control connect message as a keep-alive and also passes that reply to listeners. Stop ends the
 * thread by clearing receivingThread, which the thread compares against itself between steps.
 */
package fenroNix.Net.Client;

import fenroNix.Amp.Message;
import fenroNix.Amp.MessageType;
import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.Connection.NetworkMonitor;
import fenroNix.Trading.Logging.ILog;
import fenroNix.Trading.Logging.LogWriter;
import fenroNix.Trading.Threading.ManualResetEvent;
import fenroNix.Trading.Threading.ThreadHelper;
import fenroNix.Utils.StringHelper;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.zeromq.ZFrame;
import org.zeromq.ZMQ;

import tangible.DotNetToJavaStringHelper;

public class ZmqRequestor implements IDisposable
{
  private ZmqRequestorInfo info;
  public final ZmqRequestorInfo getInfo()
  {
    return info;
  }
  
  private ILog logger;
  
  public ZmqRequestor(ZmqRequestorInfo info)
  {
    this.info = info;
    logger = new ILog("ZmqRequestor");
  }
  
  /**
   * Encoding used for every request and reply conversion: the one in info, or UTF-8 when info or
   * its encoding is null.
   */
  private final String getCurrentEncoding()
  {
    if(info != null)
    {
      if(info.getEncoding() != null)
      {
        return info.getEncoding();
      }
    }
    
    return "UTF-8";
  }
  
  /**
   * The socket most recently built by the receiving thread, exposed to other threads and replaced
   * on each reconnect.
   */
  private ZMQ.Socket currentRequestor;
  
  /**
   * The same socket held per thread, so the send and receive helpers reach it only from the
   * receiving thread that created it.
   */
  private final ThreadLocal<ZMQ.Socket> threadRequestor = new ThreadLocal<ZMQ.Socket>();
  
  public final ZMQ.Socket getCurrentRequestor()
  {
    return currentRequestor;
  }
  
  public final static EventSource DataRecieved = new EventSource("DataRecieved", DataEventArgs.class);
  
  /**
   * Listeners run on the calling thread, which is the receiving thread, so a slow listener holds
   * up the next request; a RuntimeException from a listener is logged and not passed on.
   */
  protected void OnDataRecieved(DataEventArgs args)
  {
    try
    {
      eventManager.triggerEventSynchronously(this, args, DataRecieved);
    }
    catch (RuntimeException e)
    {
      WriteError("OnDataRecieved :",e);
    }
  }
  
  private Thread receivingThread;
  
  private ManualResetEvent dataSignal = new ManualResetEvent(false);
  
  /**
   * Requests waiting to be sent, in arrival order; it is cleared when a new thread starts, so
   * anything queued before that Start is dropped.
   */
  private ConcurrentLinkedQueue<Object> dataQueue = new ConcurrentLinkedQueue<Object>();
  
  private boolean tryAgainEnabled = false;
  
  /**
   * Throws IllegalArgumentException for missing or invalid info, and does nothing while a
   * receiving thread is still alive, so repeated calls start at most one thread.
   */
  public final void Start()
  {
    if(info == null || !info.getValid())
    {
      throw new IllegalArgumentException("Invalid SubscriberInfo");
    }
    if(receivingThread == null || !receivingThread.isAlive())
    {
      dataQueue.clear();
      receivingThread = new Thread(new Runnable()
         {
           @Override
           public void run()
           {
             ZmqRequestor.this.RecieveData();
           }
         });
      receivingThread.setName(String.format(LanguageSetting.getAppLocale(), "%1$s_%2$s:%3$s", getClass().getName(), info.getServer(), info.getPort()));
      receivingThread.start();
      WriteDebug("New ZmqThread Started :" + info.getServer() + " Port " + info.getPort());
    }
  }
  
  /**
   * A null message is ignored; otherwise setting the signal wakes the waiting thread so it sends
   * at once instead of after its 5-second wait.
   */
  public final void Request(ZmqRequestMessage message)
  {
    if(message != null)
    {
    	dataQueue.offer(message);
    	dataSignal.set();
    }
  }
  
  /**
   * The receiving thread ends when it is interrupted (a thread that Stop let go interrupts itself
   * in CheckAbortRequested, leaving the queue to the new one) or when a RuntimeException reaches
   * the outer catch. A socket-level error only rebuilds the socket.
   */
  private void RecieveData()
  {
    // A fresh socket is created after every session; after a socket error the pending request is dropped
    while(true)
    {
      // Declared outside the socket loop so that a request whose reply failed survives the
      // continue to a fresh socket and is sent there first.
      ZmqRequestMessage pendingRequest = null;
      try
      {
        sockets:
        while(true)
        {
          try
          {
            ZMQ.Socket socket = ZeroMqContext.ZMQContext.createSocket(ZMQ.REQ);
            try
            {
              currentRequestor = socket;
              threadRequestor.set(socket);
              int pingCount = 0;
              WriteDebug("New Subscriber Created Server :" + info.getServer() + " Port " + info.getPort());
              // Socket setup polls every 2 seconds until the server is reachable; no request goes
              // out meanwhile.
              while(!NetworkMonitor.IsInternetAvailable(info.getServer()))
              {
                WriteDebug(String.format(LanguageSetting.getAppLocale(), "Internet Not available Waiting for %1$sms Server :%2$s Port %3$s", 2000, info.getServer(), info.getPort()));
                ThreadHelper.sleep(2000);
              }
              // Integer.MIN_VALUE marks an unset timeout, which gives 10000 ms; otherwise the
              // value is in seconds, so 3 becomes 3000 ms.
              if(info.getRecieveTimeout() != Integer.MIN_VALUE)
              {
                socket.setReceiveTimeOut(info.getRecieveTimeout() * 1000);
              }
              else
              {
                socket.setReceiveTimeOut(10000);
              }
              socket.connect("tcp://" + info.getServer() + ":" + new Short(info.getPort()).toString());
              WriteDebug("Requester Connected Server :" + info.getServer() + " Port " + info.getPort());
              for(;;)
              {
                if(Thread.currentThread().isInterrupted()) return;
                try {
      			// Counts only waits that time out with nothing queued, so twelve counts mean about
      			// 60 seconds of idleness at 5000 ms each.
      			if(!dataSignal.waitOne(5000, TimeUnit.MILLISECONDS) && dataQueue.size() <= 0){
      				pingCount++;
      			}
      		} catch (InterruptedException e) {
      			e.printStackTrace();
      			// Restoring the interrupt flag makes the isInterrupted checks end the thread.
      			Thread.currentThread().interrupt();
      		}
                // A request queued between the wait and this reset is still found, because the
                // loop below reads the queue itself.
                dataSignal.reset();
                CheckAbortRequested();
                // A pending request is always handled before a new one is polled.
                while((dataQueue.size() > 0 || pendingRequest != null) && !Thread.currentThread().isInterrupted())
                {
                  if(pendingRequest == null)
                  {
                    pendingRequest = (ZmqRequestMessage)dataQueue.poll();
                  }
                  if(pendingRequest != null){
                  	SendRequestWithRetry(pendingRequest);
                      if(ReceiveWithRetry(pendingRequest)){
                      	// Any answered request counts as activity and restarts the keep-alive
                      	// count.
                      	pingCount = 0;
                      } else {
                      	// A REQ socket whose reply did not come can send nothing more: the
                      	// request is sent again on a fresh socket.
                      	dataSignal.set();
                      	continue sockets;
                      }
                      pendingRequest = null;
                  }
                  
                  CheckAbortRequested();
                }
                // After 12 idle waits a keep-alive request is sent
                if(pingCount>=12){
              	  Message ping = new Message(MessageType.ControlClientConnectRequestMessage);
              	  // The keep-alive goes out as a single frame straight on the socket, not through
              	  // the send helper, and the read blocks up to the receive timeout. A
              	  // RuntimeException here reaches the socket loop's catch.
              	  new ZFrame(StringHelper.ConvertStringToBytes(Message.BuildStringMessage(ping), getCurrentEncoding())).sendAndDestroy(socket);
                  String pingRes = StringHelper.ConvertBytesToString(ZFrame.recvFrame(socket).getData(), getCurrentEncoding());
              	  
                  if(!DotNetToJavaStringHelper.isNullOrEmpty(pingRes)){
                  	DataEventArgs dataToRecieve = new DataEventArgs();
                      dataToRecieve.setData(pingRes);
                      OnDataRecieved(dataToRecieve);
                      // An empty reply leaves pingCount at 12 or more, so the next pass sends
                      // another keep-alive.
                      pingCount = 0;
                  }
                }
              }
            }
            finally
            {
              // Closed on every way out of the session: the return, the continue to a new socket,
              // or an exception.
              socket.close();
            }
          }
          catch (RuntimeException e)
          {
            WriteError("RecieveData Socket Loop :",e);
            break;
          }
        }
      }
      catch (RuntimeException e)
      {
        WriteError("RecieveData Context Loop :",e);
        return;
      }
    }
  }
  
  /**
   * Reads the reply through the request's own receive strategy on this thread's socket. It returns
   * true, and notifies listeners with the reply and the request text, only when the decoded reply
   * is non-empty.
   */
  private boolean ReceiveWithRetry(ZmqRequestMessage pendingRequest)
  {
    List<ZFrame> rxMsg = pendingRequest.getReceiveStrategy().ReceiveMessage(threadRequestor.get());
    String dataToRecieve = MessageToString(rxMsg);
    boolean valid = false;
    if(!DotNetToJavaStringHelper.isNullOrEmpty(dataToRecieve))
    {
      valid = true;
      
      DataEventArgs dataEventArgs = new DataEventArgs();
      dataEventArgs.setData(dataToRecieve);
      dataEventArgs.setRequestString(pendingRequest.toString());
      OnDataRecieved(dataEventArgs);
    }
    return valid;
  }
  
  /**
   * Decodes each frame separately and joins them without a separator, so frames "ab" and "cd" give
   * "abcd"; an empty list gives "", which counts as no reply.
   */
  private String MessageToString(List<ZFrame> message)
  {
    StringBuilder data = new StringBuilder();
    for(ZFrame msg : message)
    {
    	data.append(StringHelper.ConvertBytesToString(msg.getData(), getCurrentEncoding()));
    }
    return data.toString();
  }
  
  /**
   * Sends once through the request's framing strategy; any exception is printed and swallowed, so
   * the receive that follows decides whether the request goes out again on a new socket.
   */
  private void SendRequestWithRetry(ZmqRequestMessage pendingRequest)
  {
    try
    {
      WriteDebug(String.format(LanguageSetting.getAppLocale(), "ZmqRequestor-Server:%1$s Port:%2$s ", info.getServer(),info.getPort()));
      ZmqMessageSendHelper msgHelper = new ZmqMessageSendHelper(threadRequestor.get());
      msgHelper.SendMessage(pendingRequest.getFramingStrategy(), StringHelper.ConvertStringToBytes(pendingRequest.toString(), getCurrentEncoding()));
      WriteDebug(String.format(LanguageSetting.getAppLocale(), "ZmqRequestor-Server:%1$s Port:%2$s Sent:%3$s" , info.getServer(),info.getPort(),pendingRequest.toString()));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private void CheckAbortRequested()
  {
    if(Thread.currentThread() != receivingThread)
    {
      Thread.currentThread().interrupt();
    }
  }
  
  /**
   * The same test as CheckAbortRequested: any caller other than receivingThread interrupts itself.
   */
  public void AbortRequested()
  {
    if(Thread.currentThread() != receivingThread)
    {
      Thread.currentThread().interrupt();
    }
  }
  
  /**
   * Called on the receiving thread, it interrupts that thread; called from any other thread, it
   * only clears the field, and the running thread ends itself at its next check.
   */
  public final void Stop()
  {
    if(this.receivingThread != null && this.receivingThread.isAlive())
    {
      if(this.receivingThread == Thread.currentThread())
      {
        Thread t = this.receivingThread;
        this.receivingThread = null;
        t.interrupt();
      }
    }
    this.receivingThread = null;
  }
  
  private void WriteError(String message,RuntimeException e)
  {
    LogWriter.WriteError(logger, message, e);
  }
  
  private void WriteDebug(String message)
  {
    LogWriter.WriteDebug(logger, message);
  }
  
  private void WriteFatal(String message)
  {
    LogWriter.WriteFatal(logger, message);
  }
  
  @Override
  public final void Dispose()
  {
    Stop();
  }
  
  private final EventManagerInstance eventManager = new EventManagerInstance();
  
  /**
   * Registration uses the source's event class and condition, while removal matches on event class
   * only.
   */
  public void addDataRecieved(GenericEventListener listener, EventSource eventSource){eventManager.registerEventListener(listener,eventSource.EventClass,eventSource.Condition);}
  
  public void removeDataRecieved(GenericEventListener listener, EventSource eventSource){eventManager.unregisterEventListener(listener,eventSource.EventClass);}
}
