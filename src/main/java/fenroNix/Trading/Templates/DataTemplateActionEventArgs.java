/*
 * Event arguments wrapping a DataTemplateActionInfo, plus silent and cancel flags that handlers
 * can set. Validity comes from the info, and a null info makes the args invalid, which
 * DataTemplatesManager.OnDataTemplateChanged treats as nothing to do.
 */
package fenroNix.Trading.Templates;

import fenroNix.Eventing.EventArgs;

public class DataTemplateActionEventArgs extends EventArgs
{


    public DataTemplateActionEventArgs(DataTemplateActionType actionType)
    {
        this(new DataTemplateActionInfo(actionType));
    }

    public DataTemplateActionEventArgs(DataTemplateActionInfo info)
    {
        if (info == null)
        {
            // Leaves info null, so getValid returns false.
            return;
        }
        this.info = info;
    }

    /**
     * Dereferences info directly, so call it only when info is set, for example after getValid
     * returns true.
     */
    public final DataTemplateActionType getActionType()
    {
        return info.getActionType();
    }

    private DataTemplateActionInfo info;
    public final DataTemplateActionInfo getInfo()
    {
        return info;
    }
    public final void setInfo(DataTemplateActionInfo value)
    {
        info = value;
    }

    private boolean privateIsSilent;

    public final boolean getIsSilent()
    {
        return privateIsSilent;
    }
    public final void setIsSilent(boolean value)
    {
        privateIsSilent = value;
    }

    private boolean privateCancel;

    public final boolean getCancel()
    {
        return privateCancel;
    }
    public final void setCancel(boolean value)
    {
        privateCancel = value;
    }

    public final boolean getValid()
    {
        return info != null && info.getValid();
    }
}
