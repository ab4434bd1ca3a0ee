/*
 * Keeps an in-memory list of data templates, with local and server ones told apart by their mode,
 * and raises two events, TemplatesChanged and DataTemplateChanged, through its own event manager.
 * Action events enter through OnDataTemplateChanged, which first applies Remove, New or SaveAs to
 * the list and then, unless the event is silent, fires DataTemplateChanged to registered
 * listeners. Duplicate checks use the template type plus a case-insensitive name, while lookup in
 * TryGetTemplate is exact. Query methods build and return new sorted arrays, except
 * FirstOrDefault, which sorts the shared list itself. GetNewDataTemplateName derives the lowest
 * free numbered name for a new local template.
 */
package fenroNix.Trading.Templates;

import android.util.Log;

import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Logging.ILog;
import fenroNix.Trading.Logging.LogWriter;
import fenroNix.Trading.Settings.ApplicationConstantsBase;
import fenroNix.Utils.NumberHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import tangible.RefObject;

public class DataTemplatesManager
{

	
	 /**
	  * Both sources carry DataTemplateActionEventArgs; the add and remove listener methods below
	  * register against whichever source is passed in.
	  */
	 public static final EventSource TemplatesChanged = new EventSource("TemplatesChanged", DataTemplateActionEventArgs.class);
	 public static final EventSource DataTemplateChanged = new EventSource("DataTemplateChanged", DataTemplateActionEventArgs.class);



    private WatchListDataTemplate currentWatchListDataTemplate;

    public WatchListDataTemplate getCurrentWatchListDataTemplate() {
		return currentWatchListDataTemplate;
	}


	public void setCurrentWatchListDataTemplate(
			WatchListDataTemplate currentWatchListDataTemplate) {
		this.currentWatchListDataTemplate = currentWatchListDataTemplate;
	}


	private ILog logger;
    public final ILog getLogger()
    {
        return logger;
    }


    private DataTemplateType type = DataTemplateType.Default;
    public final DataTemplateType getType()
    {
        return type;
    }
    public final void setType(DataTemplateType value)
    {
        type = value;
    }

    private final ArrayList<DataTemplate> templates = new ArrayList<DataTemplate>();
    /**
     * Returns every template whose mode is not Server, in current list order, as a new array; the
     * list itself is not changed.
     */
    public final DataTemplate[] getLocalTemplates()
    {
        ArrayList<DataTemplate> result = new ArrayList<DataTemplate>();
        for (DataTemplate dt : templates)
        {
            if (dt.getMode() != DataTemplateMode.Server)
            {
                result.add(dt);
            }
        }
        return result.toArray(new DataTemplate[result.size()]);
    }
    public final DataTemplate[] getServerTemplates()
    {
        ArrayList<DataTemplate> result = new ArrayList<DataTemplate>();
        for (DataTemplate dt : templates)
        {
            if (dt.getMode() == DataTemplateMode.Server)
            {
                result.add(dt);
            }
        }

        // Ordered by mode, then by name descending
        Collections.sort(result, new Comparator<DataTemplate>() {
        	
            // Every entry here has the Server mode, so the mode step always ties and the order is
            // by name, case-sensitive and descending: for example B, Ab, A.
            public int compare(DataTemplate a, DataTemplate b) {

                int compareMode = a.getMode().compareTo(b.getMode());
     
                if (compareMode != 0)
                    return compareMode;

                return b.getTemplateName().compareTo(a.getTemplateName());
            }
        });
        
        return result.toArray(new DataTemplate[result.size()]);
    }

    /**
     * Holds the listeners for both event sources; each manager instance has its own, so listeners
     * registered on one manager do not hear another.
     */
    private final EventManagerInstance eventManager = new EventManagerInstance();

    public final void OnDataTemplateChanged(DataTemplateActionEventArgs e)
    {
        try
        {
            // Args with a null info, or whose info reports itself invalid, are ignored entirely:
            // no list change and no event.
            if (e.getValid())
            {
                // Anyway we should apply changes internally
                switch (e.getInfo().getActionType())
                {
                    // Removal matches by name only (see RemoveTemplate); New and SaveAs go through
                    // AddTemplate, which skips a template already present with the same type and
                    // name.
                    case Remove:
                        RemoveTemplate(e.getInfo().getTemplate());
                        break;
                    case New:
                    case SaveAs:
                        AddTemplate(e.getInfo().getTemplate());
                        break;
                    default:
                        break;
                }
                // Invoking the event or not
                if (e.getIsSilent())
                {
                    // A silent event has still changed the list above; only the notification is
                    // skipped.
                    return;
                }

                RaiseEventDataTemplateChanged(e);
            }
        }
        catch (RuntimeException ex)
        {
            // Failures in the list change are logged here rather than thrown; listener failures
            // are already caught in OnDataTemplateChangedEvent.
            LogWriter.WriteError(logger, "OnDataTemplateChangedInternal :" , ex);
        }
    }

    /**
     * Fires TemplatesChanged directly, without touching the list.
     */
    public void RaiseTemplateChanged(DataTemplateActionEventArgs e)
    {
    	OnTemplatesChanged(e);
    }

    protected final void RaiseEventDataTemplateChanged(DataTemplateActionEventArgs e)
    {
    	if (DataTemplateChanged != null) {
              OnDataTemplateChangedEvent(e);
          }
    }

    public DataTemplatesManager( )
    {
    }

    /**
     * The array's elements are appended as they are, without the duplicate check AddTemplate
     * applies; a null array leaves the list empty.
     */
    public DataTemplatesManager( DataTemplate[] templatesList)
    {
    	this();
        if (templatesList == null)
        {
            return;
        }

        Collections.addAll(templates, templatesList);
    }

    public final void AddTemplate(DataTemplate template)
    {
        if (template == null)
        {
            return;
        }

        // Skips a template whose type and case-insensitive name already appear, so adding Layout1
        // when layout1 of the same type exists does nothing.
        if (!IsExists(template))
        {
            templates.add(template);
        }
    }
    /**
     * Appends all given templates with no duplicate check, unlike AddTemplate; null or empty input
     * is ignored. AddServerTemplates below does the same and does not itself set or check the
     * mode.
     */
    public final void AddTemplates(DataTemplate[] templates)
    {
        if ((templates != null) && (templates.length > 0))
        {
            Collections.addAll(this.templates, templates);
        }
    }
    public final void AddServerTemplates(DataTemplate[] templates)
    {
        if ((templates != null) && (templates.length > 0))
        {
            Collections.addAll(this.templates, templates);
        }
    }
    /**
     * Removes only the first template whose name matches case-insensitively, whatever its type or
     * mode.
     */
    public final void RemoveTemplate(DataTemplate template)
    {
        if (template == null)
        {
            return;
        }
        
        Iterator<DataTemplate> iterator = templates.iterator();
        while (iterator.hasNext()) { 
        	DataTemplate dataTemplate = iterator.next();
        	
	        if (template.getTemplateName().equalsIgnoreCase(dataTemplate.getTemplateName()))
	        {
	        	// Breaking right after the removal matters, because advancing the iterator after
	        	// the list was changed directly would throw ConcurrentModificationException.
	        	templates.remove(dataTemplate);
	        	break;
	        }
        }
    }

    public final void ClearAll()
    {
        templates.clear();
    }

    public final void ClearServerTemplates()
    {
    	// Matches are collected first and removed afterwards, since removing inside the for-each
    	// loop would break its iteration.
    	ArrayList<DataTemplate> toBeremoved= new ArrayList<DataTemplate>();
        for (DataTemplate dt : templates)
        {
            if (dt.getMode()== DataTemplateMode.Server)
            {
            	toBeremoved.add(dt);
            }
        }  
        templates.removeAll(toBeremoved);
    }

    /**
     * A template counts as existing when one in the list has the same template type and the same
     * name ignoring case; the mode is not compared.
     */
    public final boolean IsExists(DataTemplate template)
    {
        if (template == null)
        {
            return false;
        }

        for (DataTemplate dataTemplate : templates)
        {
            // If the same user template is there, then no need to continue
            if ((dataTemplate.getTemplateType() == template.getTemplateType()) && dataTemplate.getTemplateName().equalsIgnoreCase(template.getTemplateName()))
            {
                return true;
            }
        }
        return false;
    }
    public final boolean IsExists(DataTemplateType templateType, String templateName)
    {
        // Default type and a null name both count as not existing, so a Default-type name is never
        // reported as taken.
        if (templateType == DataTemplateType.Default || templateName ==  null)
        {
            return false;
        }

        for (DataTemplate dataTemplate : templates)
        {
            // If the same user template is there, then no need to continue
            if ((dataTemplate.getTemplateType() == templateType) && dataTemplate.getTemplateName().equalsIgnoreCase(templateName))
            {
                return true;
            }
        }
        return false;
    }

    public final DataTemplate[] GetTemplates(DataTemplateType templateType)
    {
        // Default type returns an empty array, as does an empty list.
        if (templateType == DataTemplateType.Default || templates.size() <= 0)
        {
            return new DataTemplate[0];
        }

        ArrayList<DataTemplate> list = new ArrayList<DataTemplate>();
        for (DataTemplate dt : templates)
        {
            if (dt.getTemplateType() == templateType)
            {
                list.add(dt);
            }
        }

        // Ordered by mode, then by name descending
        Collections.sort(list, new Comparator<DataTemplate>() {
            
        	// Mode order comes first; within the same mode, names run in descending case-sensitive
        	// order, so Beta comes before Alpha.
        	public int compare(DataTemplate a, DataTemplate b) {

                int compareMode = a.getMode().compareTo(b.getMode());
     
                if (compareMode != 0)
                    return compareMode;

                return b.getTemplateName().compareTo(a.getTemplateName());
            }
        });
        
        return list.toArray(new DataTemplate[list.size()]);
    }



    /**
     * Unlike IsExists, the name match here is exact and case-sensitive. A null or blank name sets
     * the out value to null and returns false. On a match, the template is written to
     * template.argvalue and true is returned.
     */
    public final boolean TryGetTemplate(String templateName, RefObject<DataTemplate> template)
    {
        if (templateName == null || templateName.trim().length() == 0)
        {
            template.argvalue = null;
            return false;
        }

        for (DataTemplate dataTemplate : templates)
        {
            if (dataTemplate.getTemplateName().compareTo(templateName) == 0)
            {
                template.argvalue = dataTemplate;
                break;
            }
        }

        return template.argvalue == null ? false : true;
    }

    public final void RefreshTemplates()
    {
        // Fires DataTemplateChanged with a Refresh action straight away, bypassing
        // OnDataTemplateChanged, so there is no list change and no silent check.
        RaiseEventDataTemplateChanged(new DataTemplateActionEventArgs(new DataTemplateActionInfo(DataTemplateActionType.Refresh)));
    }

    public String GetNewDataTemplateName( )
    {
        ArrayList<DataTemplate> list = new ArrayList<DataTemplate>();
        for (DataTemplate dt : templates)
        {
            // Note: global ones not included
            if (dt.getMode() != DataTemplateMode.Server)
            {
                list.add(dt);
            }
        }

        // Note: Ordering is done by the number in the name
        Collections.sort(list, new Comparator<DataTemplate>() {
            @Override
            public int compare(DataTemplate a, DataTemplate b) {
                // Names that are not the prefix followed by an integer parse to -1, so they sort
                // before all numbered names, and the loop below skips them.
                int na = NumberHelper.TryParseIntOrDefault(a.getTemplateName().replace(ApplicationConstantsBase.DataTemplatePrefix, ""), -1);
                int nb = NumberHelper.TryParseIntOrDefault(b.getTemplateName().replace(ApplicationConstantsBase.DataTemplatePrefix, ""), -1);
                return Integer.compare(na, nb);

            }
        });


        // Walks the numbers in ascending order and stops at the first gap. For names numbered 1, 2
        // and 4, both 1 and 2 differ by one from the previous value, leaving firstFree at 3; 4
        // differs from 2 by two, so firstFree becomes 2 + 1 = 3 and the loop stops. With no gap,
        // such as 1 and 2, it ends at 3; a list starting at 3 gives 1; with no numbered names it
        // stays 1.
        int firstFree = 1;
        if (list.size() > 0)
        {
            // (3) We need to have a list of templates so that we can figure out what is free
            int lastNumerical = 0;

            for (DataTemplate template : list){
            	if( NumberHelper.TryParseIntOrDefault(template.getTemplateName().replace(ApplicationConstantsBase.DataTemplatePrefix, ""), -1)==-1)
            		continue;
            	
            	int Numerical;
            	Numerical = NumberHelper.TryParseIntOrDefault(template.getTemplateName().replace(ApplicationConstantsBase.DataTemplatePrefix, ""), -1);

                // (4) Check if he found a free slot
                int difference = Numerical - lastNumerical;
                if (difference - 1 > 0)
                {
                    firstFree = lastNumerical + 1;
                    break;
                }

                lastNumerical = Numerical;
                firstFree = Numerical + 1; // (5) He didn't find one
               }
        }
        else
        {
            // (6) DataTemplates is empty, so we just add this one
            firstFree = 1;
        }


        // Joins the prefix and the number, so the result is the prefix directly followed by, for
        // example, 3.
        return String.format("%1$s%2$s", new Object[]  { (ApplicationConstantsBase.DataTemplatePrefix), firstFree });
    }

    /**
     * Sorts the shared template list in place by mode, then by name ascending, so the order later
     * seen by getLocalTemplates and other readers of list order changes after this call. Returns
     * the first entry, or null when the list is empty.
     */
    public final DataTemplate FirstOrDefault()
    {
        if((null == templates) || templates.isEmpty())
            return null;

        // Note: Ordering is done by the mode and then by name
        Collections.sort(templates, new Comparator<DataTemplate>() {

            @Override
            public int compare(DataTemplate a, DataTemplate b) {
                int compareMode = a.getMode().compareTo(b.getMode());

                if (compareMode != 0)
                    return compareMode;


                return a.getTemplateName().compareTo(b.getTemplateName());
            }
        });

        return templates.get(0);
    }

     /**
      * Runtime exceptions thrown by listeners are caught and only written to the Android log, so
      * they do not reach the caller.
      */
     protected void OnTemplatesChanged(DataTemplateActionEventArgs evt) {
     	try{
     		eventManager.triggerEventSynchronously(this, evt, TemplatesChanged);
     	} catch ( RuntimeException ex) {
     		Log.e("Exception", "TemplatesChanged");
     	}

     }

     /**
      * Same error handling as OnTemplatesChanged, applied to the DataTemplateChanged source.
      */
     protected void OnDataTemplateChangedEvent(DataTemplateActionEventArgs evt) {
     	try{
     		eventManager.triggerEventSynchronously(this, evt, DataTemplateChanged);
      } catch ( RuntimeException ex) {
     		Log.e("Exception", "TemplatesChanged");
      }
     }
     
 	/**
 	 * Registers the listener with the passed source's event class and condition; the source
 	 * passed, not the method name, decides what it hears, so this method and
 	 * addDataTemplateChanged behave the same.
 	 */
 	public void addTemplatesChanged(GenericEventListener listener, EventSource eventSource)
 	{
 		eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
 	}

 	public void removeTemplatesChanged(GenericEventListener listener, EventSource eventSource)
 	{
 		// Unregisters by event class only; both sources here share DataTemplateActionEventArgs as
 		// their class, and the source's condition plays no part.
 		eventManager.unregisterEventListener(listener, eventSource.EventClass);
 	}
 	
 	
 	public void addDataTemplateChanged(GenericEventListener listener, EventSource eventSource)
 	{
 		eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
 	}

 	public void removeDataTemplateChanged(GenericEventListener listener, EventSource eventSource)
 	{
 		eventManager.unregisterEventListener(listener, eventSource.EventClass);
 	}
}
