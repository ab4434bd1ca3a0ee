package fenroNix.Trading.Templates;

import java.util.ArrayList;

/**
 * A list of templates.
 */
public class DataTemplates extends ArrayList<DataTemplate>
{
    private static final long serialVersionUID = 1L;
}
