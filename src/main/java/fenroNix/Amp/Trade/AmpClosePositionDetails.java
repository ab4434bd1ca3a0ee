package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Utils.NumberHelper;

import java.util.ArrayList;

/**
 * Positions to close against each other: side one holds the target position with the total
 * quantity, side two the positions that offset it. The string has one record per position, each
 * "side, position id, quantity", side one first.
 */
public class AmpClosePositionDetails {

    /**
     * The positions of one side, in the order added.
     */
    public static class ClosePositionInfoList extends ArrayList<AmpClosePositioninfo> {

        public final void AddClosePositioninfo(AmpClosePositioninfo info) {
            add(info);
        }
    }

    public final ClosePositionInfoList ClosePositionIdListSideOne = new ClosePositionInfoList();

    public final ClosePositionInfoList ClosePositionIdListSideTwo = new ClosePositionInfoList();

    public AmpClosePositionDetails() {
    }

    public AmpClosePositionDetails(String data) {
        LoadFromString(data);
    }

    /**
     * Adds each record to the list of its side; records of other sides are ignored.
     */
    public final void LoadFromString(String data) {
        for (String record : AmpDataExtensions.SplitRecords(data)) {
            String[] info = record.split(MessageDelimiterType.MessageInnerTagSeperatortwString);
            if (info.length < 3) {
                continue;
            }
            AmpClosePositioninfo position = new AmpClosePositioninfo(NumberHelper.TryParseIntOrDefault(info[1]), NumberHelper.TryParseDoubleOrDefault(info[2]));
            int side = NumberHelper.TryParseIntOrDefault(info[0]);
            if (side == 1) {
                ClosePositionIdListSideOne.AddClosePositioninfo(position);
            } else if (side == 2) {
                ClosePositionIdListSideTwo.AddClosePositioninfo(position);
            }
        }
    }

    public final String GetString() {
        ArrayList<String> records = new ArrayList<String>();
        for (AmpClosePositioninfo position : ClosePositionIdListSideOne) {
            records.add(String.format(AmpMessageFormat.GetMessageFormat(3), 1, position.getPositionId(), position.getQuantity()));
        }
        for (AmpClosePositioninfo position : ClosePositionIdListSideTwo) {
            records.add(String.format(AmpMessageFormat.GetMessageFormat(3), 2, position.getPositionId(), position.getQuantity()));
        }
        return AmpDataExtensions.JoinRecords(records);
    }
}
