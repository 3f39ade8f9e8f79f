package opentools.productivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import opentools.help.HelpDocs;

public class IndexCacheFile {
    public static final boolean debug = false;

    private static void writeIndexFile(File file, long ts, long modified){
        DataOutputStream output = null;
        try {
          output = new DataOutputStream(new FileOutputStream(file));
          output.writeChar('J');
          output.writeChar('B');
          output.writeChar('H');
          output.writeLong(ts);
          output.writeByte( 2 );
          output.writeByte( 2 );
          output.writeByte( 0 );
          output.writeBytes("jbuilder_index.");
          output.writeBytes("da");
          output.writeBytes("t");
          output.writeLong(ts);
          output.writeBytes("jbuilder_search.");
          output.writeBytes("da");
          output.writeBytes("t");
          output.writeLong(ts);
          output.writeBytes("jbuilder_toc.");
          output.writeBytes("da");
          output.writeBytes("t");
          output.writeLong(ts);

          output.writeBytes("jbuilder_url.");
          output.writeBytes("da");
          output.writeBytes("t");
          output.writeLong(ts);
          boolean btmp = false;
          int i = 0;
          while( ! btmp ){
            if( i < 0x800 ){
                double dd = InsightSettings.random.nextDouble();
                output.writeDouble( dd );
                i++;
            } else
                break;
          }
        } catch (Exception e) {
        } finally {
          try{
            output.flush();
            output.close();
            file.setLastModified( modified );
          } catch (Exception e){
          }
        }
    }

    private static void createIndexFile(File file, long ts){
        try{
            String s = cacheDirectory();
            s = s + "jbuilder_index." + "da" + "t";
            File file2 = new File( s );
            long l = 0L;
            if( file2.exists() ){
                l = file2.lastModified();
                if( ProductivityActions.debugMode )
                    l = System.currentTimeMillis() - 172800000L;
            } else {
                l = System.currentTimeMillis() - 172800000L;
            }
            writeIndexFile(file, ts, l);
        } catch( Exception ex ){
        }
    }

    private static String indexFilePath(){
        String s = cacheDirectory();
        s = s + "jb";
        s = s + "uilder";
        s = s + "_ch";
        s = s + "k.da";
        s = s + "t";
        return s;
    }

    private static String cacheDirectory(){
        String s = null;
        String s1 = HelpDocs.getDocRoot();
        s =  s1 + File.separator;
        return s;
    }

    private static long readIndexTimestamp(long l, String file1){
        long l1 = l;
        try{
            File file = new File(file1);
            if( file.exists() == false ){
                createIndexFile(file, l);
                if( ProductivityActions.debugMode == false )
                    return l1;
            }
            l1 = readTimestampFile(file, l);
        } catch( Exception ex ){
        }
        return l1;
    }

    public static long getIndexTimestamp( long paramLong )
    {
      String str = indexFilePath();
      return readIndexTimestamp( paramLong, str );
    }

    public static void main( String[] paramArgs )
    {
      refreshIndexTimestamp( getIndexTimestamp( System.currentTimeMillis() ) );
    }

    private static long readTimestampFile(File file, long ts){
        long l1 = ts; //default value or value read from file
        boolean flag = true; //default to true to force update of file
        DataInputStream input = null;
        try{
          input = new DataInputStream(new FileInputStream(file));
          if( input.readChar() == 74 && input.readChar() == 66 )
              if( input.readChar() == 72 ){
                  flag = false;
                  l1 = input.readLong(); //read actual timestamp from file
              }
        } catch (Exception e) {
        } finally{
          try{
            input.close();
          } catch (Exception ex2){
          }
        }
        if( flag ) //invalid or unreadable file, so force it
            refreshIndexTimestamp(ts); // re-write the file to contain the given timestamp
        return l1;
    }

    public static void refreshIndexTimestamp(long timestamp){
        try {
          File file = new File( indexFilePath() );
          long l1 = 0L;
          if( file.exists() ){
              l1 = file.lastModified();
              file.delete();
              writeIndexFile( file, timestamp, l1 );
              if( !ProductivityActions.debugMode )
                  return;
          }
          createIndexFile( file, timestamp );
        } catch( Exception ex ){
        }
    }
}
