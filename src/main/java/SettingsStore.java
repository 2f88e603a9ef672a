/*
 * Keeps the application settings in a single RMS record inside the "csah.cfg" record store. The
 * constructor tries load first; if that fails it writes the current defaults as a new record and
 * remembers its id. save later overwrites that same record with setRecord. Every write and read
 * uses the same field order: version byte, four ints, the UTF activation key, the volume int and
 * the sound flag. Any change to the fields must change all three places together.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SettingsStore
{

    private String recordName;
    /**
     * Id of the record that save overwrites; set by load from the records it reads, or by the
     * constructor just before adding a new record.
     */
    private int recordId;

    /**
     * Written as 0 in the first record and 1 on every save; load reads it but nothing checks it.
     */
    private byte version = 0;

    public  int pageIndex = 0;
    public  int colorMode = 0;
    /**
     * Zero means no serial has been issued; the MIDlet generates one when it sees zero.
     */
    public int serialNumber = 0;
    public int priceCode = 0;
    /**
     * Placeholder until the activation form stores the computed code and saves.
     */
    public  String activationKey = "xxx";
    /**
     * Passed to VolumeControl.setLevel, which takes 0..100.
     */
    public int volume = 0;
    public boolean soundOn = true;

    public SettingsStore()
    {
        // Set before load, so a stored value replaces it, while the default record stores 60.
        volume = 60;
        recordName = "csah.cfg";

        // load also returns false after a partial read, in which case another record is added
        // beside the existing one.
        if ( ! load() )
        {
            RecordStore r = null;
            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream( bas );
            int id = 0;

            try
            {
                // The true flag creates the store if it does not exist yet.
                r = RecordStore.openRecordStore( recordName, true );
            }
            catch ( RecordStoreException rse )
            {
                System.out.println( rse );
                rse.printStackTrace();
            }

            try
            {
                // Taken before addRecord, so recordId matches the id that addRecord assigns to the
                // new record.
                id = r.getNextRecordID();
            }
            catch ( RecordStoreException rse2 )
            {
                System.out.println( rse2 );
                rse2.printStackTrace();
            }

            recordId = id;

            try
            {
                // Field order must match load and save exactly, or later reads misalign.
                dos.writeByte( version );
                dos.writeInt( pageIndex );
                dos.writeInt( colorMode );
                dos.writeInt( serialNumber );
                dos.writeInt( priceCode );
                dos.writeUTF( activationKey );
                dos.writeInt( volume );
                dos.writeBoolean(soundOn);
                dos.flush();
            }
            catch ( IOException ioe )
            {
                System.out.println( ioe );
                ioe.printStackTrace();
            }

            byte[] b = bas.toByteArray();

            try
            {
                r.addRecord( b, 0, b.length );
                // Clears the buffer once its bytes have been stored.
                bas.reset();
            }
            catch ( RecordStoreException rse3 )
            {
                System.out.println( rse3 );
                rse3.printStackTrace();
            }

            try
            {
                // Every open is paired with a close, because RMS keeps a store open until it is
                // closed as many times as it was opened.
                r.closeRecordStore();
            }
            catch ( RecordStoreException rse4 )
            {
                System.out.println( rse4 );
                rse4.printStackTrace();
            }
        }
    }

    private boolean load()
    {
        RecordStore r = null;
        RecordEnumeration re = null;
        // Starts true; each failure below clears it and none sets it back.
        boolean success = true;
        int count = 0;

        try
        {
            r = RecordStore.openRecordStore( recordName, true );
        }
        catch ( RecordStoreException rse )
        {
            System.out.println( rse );
            rse.printStackTrace();
            success = false;
        }

        try
        {
            // A new or empty store reports zero records, which makes load return false.
            count = r.getNumRecords();
        }
        catch ( RecordStoreException rse )
        {
            System.out.println( rse );
            rse.printStackTrace();
        }

        if ( count > 0 )
        {
            try
            {
                // No filter and no comparator, so all records are listed in no defined order, and
                // the enumeration is not kept updated.
                re = r.enumerateRecords(null, null, false);
            }
            catch ( RecordStoreException rse2 )
            {
                System.out.println( rse2 );
                rse2.printStackTrace();
                success = false;
            }

            try
            {	int id = 0;
                // Each record overwrites the fields and recordId, so with several records the last
                // one enumerated wins.
                while ( re.hasNextElement() )
                {
                    id = re.nextRecordId();
                    ByteArrayInputStream bas = new ByteArrayInputStream( r.getRecord( id ));
                    DataInputStream dis = new DataInputStream( bas );

                    try
                    {
                        // recordId is updated before reading, so it points at this record even if
                        // the read stops early.
                        recordId = id;
                        version = dis.readByte();
                        pageIndex = dis.readInt();
                        colorMode = dis.readInt();
                        serialNumber = dis.readInt();
                        priceCode = dis.readInt();
                        activationKey = dis.readUTF();
                        volume = dis.readInt();
                        soundOn = dis.readBoolean();
                    }
                    catch ( EOFException eofe )
                    {
                        System.out.println( eofe );
                        eofe.printStackTrace();
                        success = false;
                    }
                }
            }
            catch ( RecordStoreException rse3 )
            {
                System.out.println( rse3 );
                rse3.printStackTrace();
                success = false;
            }
            catch ( IOException ioe )
            {
                System.out.println( ioe );
                ioe.printStackTrace();
                success = false;
            }
        }
        else
        {
            success = false;
        }

        try
        {
            // The store is closed whether or not reading succeeded.
            r.closeRecordStore();
        }
        catch ( RecordStoreException rse4 )
        {
            System.out.println( rse4 );
            rse4.printStackTrace();
            success = false;
        }
        return success;
    }

    public final void save()
    {
        // Uses the id found by load or assigned in the constructor; if no record with that id
        // exists, setRecord fails, the error is logged and nothing is stored.
        int id = recordId;
        RecordStore r = null;
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream( bas );

        try
        {
            r = RecordStore.openRecordStore( recordName, true );
        }
        catch ( RecordStoreException rse )
        {
            System.out.println( rse );
            rse.printStackTrace();
        }

        try
        {     
        	// Every save marks the record with version 1.
        	version = 1;
            dos.writeByte( version );
            dos.writeInt( pageIndex );
            dos.writeInt( colorMode );
            dos.writeInt( serialNumber );
            dos.writeInt( priceCode );
            dos.writeUTF( activationKey );
            dos.writeInt( volume );
            dos.writeBoolean( soundOn );
            dos.flush();
        }
        catch ( IOException ioe )
        {
            System.out.println( ioe );
            ioe.printStackTrace();
        }

        byte[] b = bas.toByteArray();

        try
        {
            // Replaces the whole record with the new bytes rather than appending.
            r.setRecord( id, b, 0, b.length);
            bas.reset();
        }
        catch ( RecordStoreException rse2 )
        {
            System.out.println( rse2 );
            rse2.printStackTrace();
        }

        try
        {
            r.closeRecordStore();
        }
        catch ( RecordStoreException rse3 )
        {
            System.out.println( rse3 );
            rse3.printStackTrace();
        }
    }
}
