/*
 * Receives published messages over a ZeroMQ SUB socket on one background thread and hands each
 * non-empty decoded message to DataRecieved listeners. Start launches the thread, which waits for
 * the server to be reachable, connects, subscribes to everything or to the recorded or configured
 * topics, then loops on blocking receives. Topics requested from other threads pass through
 * pendingSubscriptions and are applied by the receiving thread, while subscribedata records what
 * the socket has subscribed. Stop flags the running thread and clears receivingThread and the
 * topic list; the thread notices once its current receive returns, closes its socket and ends.
 */
package fenroNix.Net.Client;

import android.util.Log;

import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.Connection.NetworkMonitor;
import fenroNix.Trading.Logging.ILog;
import fenroNix.Trading.Logging.LogWriter;
import fenroNix.Trading.Threading.ThreadHelper;
import fenroNix.Utils.StringHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.zeromq.ZMQ;

import tangible.DotNetToJavaStringHelper;

public class ZmqSubscriber implements IDisposable
{
  private SubscriberInfo info;
  public final SubscriberInfo getInfo()
  {
    return info;
  }
  
  private ILog logger;
  
  public ZmqSubscriber(SubscriberInfo info)
  {
    this.info = info;
    logger = new ILog("ZmqSubscriber");
  }
  
  /**
   * The encoding in info, or UTF-8 when info or its encoding is null.
   */
  private String getCurrentEncoding()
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
   * The socket most recently built by the receiving thread, read by Subscribe and UnSubscribe and
   * replaced on each reconnect.
   */
  private ZMQ.Socket currentSubscriber;
  
  public final Object getCurrentSubscriber()
  {
    return currentSubscriber;
  }
  
  public final static EventSource DataRecieved = new EventSource("DataRecieved", DataEventArgs.class);
  
  /**
   * Listeners run synchronously on the receiving thread; a RuntimeException from one is logged and
   * receiving goes on.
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
  
  /**
   * Volatile so the receive loop sees Stop or Start replace it; a thread that no longer matches it
   * leaves its loop.
   */
  private volatile Thread recievingThread;
  
  /**
   * Stop sets both of these, and only the thread named here clears them when it honours the abort.
   */
  private volatile Thread threadToAbort = null;
  private volatile boolean abortRequested;
  
  /**
   * Throws IllegalArgumentException for missing or invalid info, and only logs while the thread is
   * alive. Clearing subscribedata makes a new thread subscribe from info's topics.
   */
  public final void Start()
  {
    if(info == null || !info.getValid())
    {
      throw new IllegalArgumentException("Invalid SubscriberInfo");
    }
    
    if(recievingThread == null || !recievingThread.isAlive())
    {
      subscribedata.clear();
      recievingThread = new Thread(new Runnable()
         {
           @Override
           public void run()
           {
        	  Log.e("PRICE", "Thread Receive Data");
             ZmqSubscriber.this.RecieveData();
           }
         });
      recievingThread.setName(String.format(LanguageSetting.getAppLocale(), "%1$s_%2$s:%3$s", getClass().getName(), info.getServer(), info.getPort()));
      
      recievingThread.start();
      Log.e("New ZmqThread Started ", "Server: " +  info.getServer()+ " Port: " + info.getPort());
      WriteDebug("New ZmqThread Started :" + info.getServer() + " Port " + info.getPort());
    }else{
    	Log.e("PRICE", "Thread is not null and its alive");
    }
  }
  /**
   * Date(0) means nothing has been received since construction or the last Stop.
   */
  private Date lastMessageReceivedTime = new Date(0);
  /**
   * Topics already sent to the socket, with no duplicates; when it is not empty, a reconnect
   * resubscribes these instead of info's list.
   */
  private ArrayList<String> subscribedata = new ArrayList<String>();
  public final ArrayList<String> getSubscribedata()
  {
    return subscribedata;
  }
  
  public final Date getLastMessageReceivedTime()
  {
    return lastMessageReceivedTime;
  }
  public final void setLastMessageReceivedTime(Date value)
  {
	   lastMessageReceivedTime = value;
  }
  /**
   * A socket-level Exception is logged and a fresh socket is built; a break from the receive loop
   * closes the socket and returns.
   */
  private void RecieveData()
  {
    try
    {
      // Reconnects with a fresh socket after a socket error; ends once an abort is handled
      while(true)
      {
        try
        {
          ZMQ.Socket socket = ZeroMqContext.ZMQContext.createSocket(ZMQ.SUB);
          try
          {
            currentSubscriber = socket;
            while(!NetworkMonitor.IsInternetAvailable(info.getServer()))
            {
              WriteDebug(String.format(LanguageSetting.getAppLocale(), "Internet Not available Waiting for %1$sms Server :%2$s Port %3$s", 2000, info.getServer(), info.getPort()));
              ThreadHelper.sleep(2000);
            }
            WriteDebug("New Subscriber Created Server :" + info.getServer() + " Port " + info.getPort());
            Log.e("New Subscriber Created Server :", info.getServer() + " Port " + info.getPort());
            // An unset timeout (Integer.MIN_VALUE) gives 10000 ms; otherwise the value is in
            // seconds, so 5 becomes 5000 ms.
            if(info.getReceiveTimeout() != Integer.MIN_VALUE)
            {
              socket.setReceiveTimeOut(info.getReceiveTimeout() * 1000);
            }
            else
            {
              socket.setReceiveTimeOut(10000);
            }
            socket.connect("tcp://" + info.getServer() + ":" + new Short(info.getPort()).toString());
            WriteDebug("Subscriber Connected Server :" + info.getServer() + " Port " + info.getPort());
            Log.e("Suscriber Connected Server:", info.getServer() + " Port " + info.getPort());
            if(info.getSubscribeAll())
            {
              // An empty prefix matches every message.
              socket.subscribe(new byte[0]);
            }
            else
            {
            	// Runs on the receiving thread, so it reaches the new socket directly; cancelAll
            	// true re-sends topics already in subscribedata, which a fresh socket does not yet
            	// have.
            	Subscribe(subscribedata.size() > 0 ? subscribedata.toArray(new String[0]) : info.getDataToSubscribe(), true);
            }
            do
            {
            	// Topics that other threads asked for are subscribed here, as the socket is not
            	// thread-safe.
            	for(int count = pendingSubscriptions.size(); count > 0; count--)
            	{
            		// Polls only the count taken at the start of the pass, so arrays queued during
            		// the drain wait for the next pass. Each is applied with cancelAll false,
            		// which skips recorded topics.
            		Subscribe(pendingSubscriptions.poll());
            	}
            	// Blocks until a message arrives or the receive timeout ends, so Stop takes effect
            	// only after this returns.
            	byte[] msg = socket.recv(0);
            	// Only the thread named in threadToAbort honours the abort, and a thread that is no
            	// longer the current receiving thread also ends. Breaking out disposes
            	// the socket and then returns, ending the thread.
            	if(abortRequested && threadToAbort != null && threadToAbort.isAlive())
            	{
            		if(Thread.currentThread() == threadToAbort)
            		{
            			abortRequested = false;
            			threadToAbort = null;
            			break;
            		}
            	}
            	if(Thread.currentThread() != recievingThread)
            	{
            		break;
            	}
            	
              String dataToRecieve = StringHelper.ConvertBytesToString(msg, getCurrentEncoding());
              if(!DotNetToJavaStringHelper.isNullOrEmpty(dataToRecieve))
              {
            	  lastMessageReceivedTime = new Date();
            	  
                DataEventArgs dataEventArgs = new DataEventArgs();
                dataEventArgs.setData(dataToRecieve);
                OnDataRecieved(dataEventArgs);
              }
              
            } while(true);
          }
          finally
          {
            socket.close();
          }
          // Reached only after a break: the finally has closed the socket, and the thread ends
          // here instead of reconnecting.
          return;
        }
        catch (Exception e)
        {
          WriteError("RecieveData Socket Loop :", e);
        }
      }
    }
    catch (Exception e)
    {
      WriteError("RecieveData Context Loop :", e);
    }
  }
  
  /**
   * Only a live thread is flagged, and it keeps receiving until its current recv returns. Clearing
   * the topics and the receive time prepares the object for a fresh Start.
   */
  public final void Stop()
  {
    if(recievingThread != null && recievingThread.isAlive())
    {
    	abortRequested = true;
    	threadToAbort = recievingThread;
    }
    subscribedata.clear();
    recievingThread = null;
    lastMessageReceivedTime = new Date(0);
  }
  
  @Override
  public final void Dispose()
  {
    Stop();
  }
  
  /**
   * Uses cancelAll false, so topics that are already recorded are not sent again.
   */
  public final void Subscribe(String[] dataToSubscribe)
  {
    Subscribe(dataToSubscribe, false);
  }
  
  private final ConcurrentLinkedQueue<String[]> pendingSubscriptions = new ConcurrentLinkedQueue<String[]>();

  /**
   * Null or empty topics are skipped. A call from another thread than the receiving one only
   * queues the topics, and the receiving thread subscribes them once its socket is connected and
   * after each receive returns. The fixed topic is subscribed on every call.
   */
  public final void Subscribe(String[] dataToSubscribe, boolean cancelAll)
  {
    // A call from another thread only queues the array and drops cancelAll; the receiving thread
    // later applies it with false.
    if(Thread.currentThread() != recievingThread)
    {
      if(dataToSubscribe != null)
      {
        pendingSubscriptions.add(dataToSubscribe);
      }
      return;
    }
    try
    {
      ZMQ.Socket socket = currentSubscriber;
      if(dataToSubscribe != null && socket != null)
        for(String data : dataToSubscribe)
        {
          if(!DotNetToJavaStringHelper.isNullOrEmpty(data))
          {
            SubscribeItem(socket, data, cancelAll);
          }
        }
      if(socket != null)
      {
        // The fixed topic goes out on every call with cancelAll true, but it is recorded only
        // once.
        SubscribeItem(socket, "*#bm#*", true);
      }
    }
    catch (RuntimeException e)
    {
      WriteError("Subscribe :",e);
    }
  }
  
  public final void UnSubscribe(String[] dataToSubscribe)
  {
    try
    {
      ZMQ.Socket socket = currentSubscriber;
      if(dataToSubscribe != null && socket != null)
        for(String data : dataToSubscribe)
        {
          if(!DotNetToJavaStringHelper.isNullOrEmpty(data))
          {
          }
        }
    }
    catch (RuntimeException e)
    {
      WriteError("Subscribe :",e);
    }
  }
  
  /**
   * With "EURUSD" recorded, cancelAll false does nothing and cancelAll true subscribes again
   * without adding a second entry; an unrecorded topic is subscribed and added. The socket call is
   * made holding subscribedata's lock.
   */
  private void SubscribeItem(ZMQ.Socket socket, String data, boolean cancelAll)
  {
    try
    {
      boolean contain = this.subscribedata.contains(data);
      if((!contain || cancelAll))
      {
        synchronized(this.subscribedata)
        {
          socket.subscribe(StringHelper.ConvertStringToBytes(data, getCurrentEncoding()));
        }
        if(!contain)
        {
          this.subscribedata.add(data);
        }
      }
    }
    catch (RuntimeException e)
    {
      WriteError("SubscribeItem :",e);
    }
  }
  
  /**
   * Acts only on topics recorded in subscribedata, removing each from both the socket and the
   * list.
   */
  private void UnSubscribeItem(ZMQ.Socket socket, String data)
  {
    try
    {
      if(this.subscribedata.contains(data))
      {
        socket.unsubscribe(StringHelper.ConvertStringToBytes(data, getCurrentEncoding()));
        this.subscribedata.remove(data);
      }
    }
    catch (RuntimeException e)
    {
      WriteError("SubscribeItem :",e);
    }
  }
  
  
  private void WriteError(String message,Exception e)
  {
    LogWriter.WriteError(logger, message, e);
  }
  
  private void WriteDebug(String message)
  {
    LogWriter.WriteDebug(logger, message);
  }
  private final EventManagerInstance eventManager = new EventManagerInstance();
   
  /**
   * Registration uses the source's event class and condition, while removal matches on class only.
   */
  public void addDataRecieved(GenericEventListener listener, EventSource eventSource){eventManager.registerEventListener(listener,eventSource.EventClass,eventSource.Condition);}
  
  public void removeDataRecieved(GenericEventListener listener, EventSource eventSource){eventManager.unregisterEventListener(listener,eventSource.EventClass);}
}
