/*
 * Application-wide holder for the communicator adapter and the business binder, reached through
 * getCurrent(). It also keeps a static remember-me flag shared by the whole process. getConnected
 * and GetSymbol both delegate to the adapter.
 */
package com.brilaria.utils;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.SymbolFilter;
import fenroNix.Trading.Settings.ApplicationConstantsBase;

import com.brilaria.chartfeature.BusinessLogicalBinder;

public class ApplicationConstants extends ApplicationConstantsBase {
    static boolean isRememberMeChecked;

    BusinessLogicalBinder businessLogicalBinder;
    CommunicatorAdapter adapter;

    public CommunicatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommunicatorAdapter adapter) {
        this.adapter = adapter;
    }

    public BusinessLogicalBinder getLogicalBinder() {
        return businessLogicalBinder;
    }

    public void setLogicalBinder(BusinessLogicalBinder logicalBinder) {
        this.businessLogicalBinder = logicalBinder;
    }


    /**
     * Returns null when the base class has no current instance; a different subclass as current
     * would make the cast throw ClassCastException.
     */
    public static ApplicationConstants getCurrent() {
        return (ApplicationConstants) ApplicationConstantsBase.getCurrent();
    }

    public static void SetRememeberIsChecked(boolean isChecked){
        ApplicationConstants.isRememberMeChecked=isChecked;
    }

    public static boolean GetRememeberIsChecked(){
        return isRememberMeChecked;
    }

    @Override
    public boolean getConnected() {
        // Returns false instead of throwing while no adapter has been set.
        return this.adapter != null && this.adapter.getConnected();
    }

    @Override
    public ISymbol GetSymbol(String s, SymbolFilter symbolFilter) {
        // Requires an adapter: this.adapter is dereferenced without a null check.
        return this.adapter.GetSymbol(s);
    }
}
