package fenroNix.Trading.Chart;

/**
 * A chart that also takes live data. getSubscriber returns the object that receives the updates.
 */
public interface IChartItemDataSubscriber extends IChartItem, IDataSubscriber
{
    IDataSubscriber getSubscriber();
}
