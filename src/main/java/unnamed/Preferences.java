package unnamed;

import javax.microedition.rms.RecordStore;

/** The player's settings: kept here, written to the record store as key=value lines. */
public class Preferences
{
    public static String confirmFlag = "";
    public static String playerName;
    StringBuffer fields;

    /**
     * setField and end need begin first, since fields is null until then.
     */
    public void begin()
    {
        fields = new StringBuffer();
    }

    public void setField(String key, String value)
    {
        fields.append(key).append('=').append(value).append('\n');
    }

    public void end()
    {
        writeRecord("settings", fields.toString().getBytes());
    }

    // Replaces the first record of the named store with data.
    static void writeRecord(String storeName, byte[] data)
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            try
            {
                // Record ids start at 1, so the first record added is 1 and later writes replace
                // it.
                if (store.getNumRecords() == 0)
                    store.addRecord(data, 0, data.length);
                else
                    store.setRecord(1, data, 0, data.length);
            }
            finally
            {
                // The store is closed even when the write throws.
                store.closeRecordStore();
            }
        }
        catch (Exception e)
        {
            // Failures are only printed; the caller is not told.
            System.out.println(e);
        }
    }
}
