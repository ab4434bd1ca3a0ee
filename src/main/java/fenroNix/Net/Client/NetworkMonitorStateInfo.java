/*
 * Keeps an interval that grows in fixed steps and can be reset to zero, next to an auto-reset
 * event that Signal sets to release a thread waiting on it.
 */
package fenroNix.Net.Client;

import fenroNix.Trading.Threading.AutoResetEvent;

public class NetworkMonitorStateInfo
{
  public AutoResetEvent WaitHandle = new AutoResetEvent(false);
  
  public int CheckInterval = 0;
  
  /**
   * Steps 0 to 2000, 5000, 10000, 15000 and 30000, then stays at 60000; for example, 7000 becomes
   * 15000.
   */
  public final void UpdateInternetCheckInteval()
  {
    if(CheckInterval <= 0)
    {
      CheckInterval = 2000;
    }
    else if(CheckInterval <= 2000)
    {
      CheckInterval = 5000;
    }
    else if(CheckInterval <= 5000)
    {
      CheckInterval = 10000;
    }
    else if(CheckInterval <= 10000)
    {
      CheckInterval = 15000;
    }
    else if(CheckInterval <= 15000)
    {
      CheckInterval = 30000;
    }
    else
    {
      CheckInterval = 60000;
    }
  }
  
  public final void ResetInterval()
  {
    CheckInterval = 0;
  }
  
  public final void Signal()
  {
    WaitHandle.set();
  }
}
