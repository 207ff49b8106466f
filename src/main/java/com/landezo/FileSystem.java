/*
 * Static helpers for reading and writing binary data and files on Android. One shared read stream
 * (spin over inst) and one write stream (spout) carry state between calls. A beginRead or
 * beginWrite call opens them, and most read and write helpers then consume or append big-endian
 * values in sequence. endRead or endWrite closes and clears them. Reading always loads the whole
 * source (raw resource, app-private file or caller's array) into memory first. Other helpers
 * check, read, write and delete files under /sdcard/ or the app files directory, and build or
 * unpack zip archives in memory.
 */
package com.landezo;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileSystem {
/**
 * Shared by all instances and by the static methods; each new FileSystem replaces it, and it stays
 * null until one is built, so resource and app-file calls need the constructor to have run first.
 */
private static Context context=null;

/**
 * Column type codes read by readShortTable; only BYTE, UBYTE, SHORT and CHAR are accepted there,
 * and the others make it return null.
 */
static final byte TYPE_UTF	= 0;
static final byte TYPE_SJIS	= 1;
static final byte TYPE_BYTE	= 2;
static final byte TYPE_UBYTE	= 3;
static final byte TYPE_SHORT	= 4;
static final byte TYPE_CHAR	= 5;
static final byte TYPE_INT	= 6;

	public FileSystem(Context cont){

		// リソース・ファイルアクセス用にContextを保持する
		context = cont;
	}

	// 外部ファイルの使用の口
	private static DataOutputStream spout = null;
	/**
	 * spin wraps inst; both are opened together by beginReadFromByteArray and cleared together by
	 * endRead.
	 */
	private static DataInputStream spin = null;
	private static InputStream inst = null;
	/**
	 * If the resource cannot be read, readResFile returns null and building a ByteArrayInputStream
	 * from null throws; beginReadFromByteArray catches that and this returns false.
	 */
	static boolean beginReadFromResource( int id ){
		// リソースからの読み込み開始用API
		try{
			endRead();
			beginReadFromByteArray( readResFile( id ) );
			return true;
		}catch( Exception e ){
			return false;
		}
	}
	/**
	 * Same path as beginReadFromResource, but the bytes come from readFile, so a missing app file
	 * also gives false.
	 */
	static boolean beginReadFromScratchPad( String name ){
		// 内部ファイルからの読み込み開始用API
		try{
			endRead();
			beginReadFromByteArray( readFile( name ) );
			return true;
		}catch( Exception e ){
			return false;
		}
	}
	/**
	 * Closes any previous read stream first, so only one source is open at a time; later reads
	 * consume the array from index 0 onward.
	 */
	static boolean beginReadFromByteArray( byte[] array ){
		// バイト配列からの読み込み開始用API
		try{
			endRead();
			inst = new ByteArrayInputStream( array );
			spin = new DataInputStream( inst );
			return true;
		}catch( Exception e ){
			return false;
		}
	}

	/**
	 * MODE_PRIVATE replaces any existing content of the file. Call endWrite afterwards to close
	 * it; with no context set this returns false.
	 */
	static boolean beginWriteToScratchPad( String name ){
		// 内部データの書き込みを行う前に呼ぶAPI
		try{
			endWrite();
			spout = new DataOutputStream( context.openFileOutput( name, Context.MODE_PRIVATE ) );
			return true;
		}catch( Exception e ){
			return false;
		}
	}
	/**
	 * Both fields are cleared even when close throws, so a later begin call starts fresh; false
	 * means only that a close threw.
	 */
	static boolean endRead(){
		// 読み込み終了用API
		boolean flg = false;

		try{
			if( inst != null ) inst.close();
			if( spin != null ) spin.close();
			flg = true;
		}catch( Exception e ){
			flg = false;
		}
		spin = null;
		inst = null;

		return flg;
	}

	static boolean endWrite(){
		// 書き込み終了用API
		boolean flg = false;

		try{
			if( spout != null ) spout.close();
			flg = true;
		}catch( Exception e ){
			flg = false;
		}
		spout = null;

		return flg;
	}

	// 各変数読み出し用共通サブ
	static boolean readByteArray( byte[] _array, int _length ){
		// Reads exactly _length single bytes into _array, which must hold at least that many; on
		// the first failure it returns false with the earlier slots already filled.
		for( int i = 0; i < _length; i++ ) try { _array[ i ] = spin.readByte(); } catch( Exception e ) { return false; }
		return true;
	}

	/**
	 * True means only that no exception occurred: fewer than buffer.length bytes may have arrived,
	 * and at end of stream the unread tail of buffer keeps its old contents.
	 */
	static boolean read( byte[] buffer ){
		boolean read_fine = false;
		try{ spin.read( buffer ); read_fine = true; }catch( Exception e ){}
		if( !read_fine ) return false;
		return true;
	}
	/**
	 * With no write stream open, spout is null, the call throws inside the try and false is
	 * returned.
	 */
	static boolean write( byte[] buffer ){
		boolean read_fine = false;
		try{ spout.write( buffer ); read_fine = true; }catch( Exception e ){}
		if( !read_fine ) return false;
		return true;
	}

	/**
	 * Every scalar reader returns 0 when the stream is missing or exhausted, so a stored 0 and a
	 * failed read look the same to callers.
	 */
	static int readByte(){
		int value = 0;
		try{ value = spin.readByte(); }catch( Exception e ) { return 0; }
		return value;
	}

	static boolean writeByte( int value ){
		boolean written_fine = false;
		try{ spout.writeByte( value ); written_fine = true;
		}catch( Exception e ){}
		if( !written_fine ) return false;
		return true;
	}

	static int readUnsignedByte(){
		int value = 0;
		try{ value = spin.readUnsignedByte(); }catch( Exception e ) { return 0; }
		return value;
	}

	/**
	 * Sign-extended big-endian value: bytes FF FE give -2.
	 */
	static int readShort(){
		int value = 0;
		try{ value = spin.readShort(); }catch( Exception e ) { return 0; }
		return value;
	}

	/**
	 * Same bytes as readShort but unsigned: FF FE give 65534.
	 */
	static int readUnsignedShort(){
		int value = 0;
		try{ value = spin.readUnsignedShort(); }catch( Exception e ) { return 0; }
		return value;
	}

	static boolean writeShort( int value ){
		boolean written_fine = false;
		try{ spout.writeShort( value ); written_fine = true;
		}catch( Exception e ){}
		if( !written_fine ) return false;
		return true;
	}

	static int readInt(){
		int value = 0;
		try{ value = spin.readInt(); }catch( Exception e ) { return 0; }
		return value;
	}

	public boolean writeInt( int value ){
		boolean written_fine = false;
		try{ spout.writeInt( value ); written_fine = true;
		}catch( Exception e ){}
		if( !written_fine ) return false;
		return true;
	}
	/**
	 * Assembles four bytes in little-endian order, unlike the big-endian stream readers; bytes 01
	 * 02 00 00 give 0x0201 = 513. address+3 must lie inside buf.
	 */
	static int readIntLittle( byte[] buf, int address ){
		return (int)( (buf[ address ] & 0xFF ) + ( ( buf[ address + 1 ] & 0xFF ) << 8 ) + ( ( buf[ address + 2 ] & 0xFF ) << 16 ) + ( ( buf[ address + 3 ] & 0xFF ) << 24 ) );
	}

	static long readLong(){
		long value = 0;
		try{ value = spin.readLong(); }catch( Exception e ) { return 0; }
		return value;
	}

	static boolean writeLong( long value ){
		boolean written_fine = false;
		try{ spout.writeLong( value ); written_fine = true;
		}catch( Exception e ){}
		if( !written_fine ) return false;
		return true;
	}

	/**
	 * Stops and returns false at the first failed int, leaving earlier slots filled.
	 */
	static boolean readIntArray( int[] _array, int _length ){
		for( int i = 0; i < _length; i++ ) try { _array[ i ] = spin.readInt(); } catch( Exception e ) { return false; }
		return true;
	}

	static boolean writeIntArray( int[] _array, int _length ){
		for( int i = 0; i < _length; i++ ) try { spout.writeInt( _array[ i ] ); } catch( Exception e ) { return false; }
		return true;
	}

	static boolean readShortArray( short[] _array, int _length ){
		for( int i = 0; i < _length; i++ ) try { _array[ i ] = spin.readShort(); } catch( Exception e ) { return false; }
		return true;
	}

	static boolean writeShortArray( short[] _array, int _length ){
		for( int i = 0; i < _length; i++ ) try { spout.writeShort( _array[ i ] ); } catch( Exception e ) { return false; }
		return true;
	}

	/**
	 * Layout is one count byte for the rows, then for each row a count byte followed by that many
	 * bytes. Counts are read signed, so they must be 0 to 127; a count byte of 0x80 or more gives
	 * a negative size and array creation throws.
	 */
	static byte[][] readByteArray2(){
		int y_size = readByte();
		byte[][] result = new byte[ y_size ][];

		for( int y = 0; y < y_size; y++ ){
			int x_size = readByte();
			result[ y ] = new byte[ x_size ];
			for( int x = 0; x < x_size; x++ ){
				result[ y ][ x ] = (byte)readByte();
			}
		}

		return result;
	}

	/**
	 * The length prefix is a signed short, so at most 32767 elements; bytes 00 02 00 05 FF FF
	 * yield {5, -1}.
	 */
	static short[] readShortArray1(){
		int x_size = readShort();
		short[] result = new short[ x_size ];

		for( int x = 0; x < x_size; x++ ){
			result[ x ] = (short)readShort();
		}

		return result;
	}

	/**
	 * The same prefix scheme nested: a row count, then each row's own length and values.
	 */
	static short[][] readShortArray2(){
		int y_size = readShort();
		short[][] result = new short[ y_size ][];

		for( int y = 0; y < y_size; y++ ){
			int x_size = readShort();
			result[ y ] = new short[ x_size ];
			for( int x = 0; x < x_size; x++ ){
				result[ y ][ x ] = (short)readShort();
			}
		}

		return result;
	}

	/**
	 * Three levels of short counts, read depth first: plane count, then per plane a row count,
	 * then per row a length and its values.
	 */
	static short[][][] readShortArray3(){
		int z_size = readShort();
		short[][][] result = new short[ z_size ][][];

		for( int z = 0; z < z_size; z++ ){
			int y_size = readShort();
			result[ z ] = new short[ y_size ][];

			for( int y = 0; y < y_size; y++ ){
				int x_size = readShort();
				result[ z ][ y ] = new short[ x_size ];
				for( int x = 0; x < x_size; x++ ){
					result[ z ][ y ][ x ] = (short)readShort();
				}
			}
		}

		return result;
	}

	/**
	 * Reads the size table, then each blob of that many raw bytes in order; because read ignores
	 * how many bytes arrived, a short read leaves zeros at the end of a blob.
	 */
	static byte[][] readBinFixerData(){
		int[] sizes = readBinFixerSizes();
		byte[][] data = new byte[ sizes.length ][];
		for( int i = 0; i < sizes.length; i++ ){
			data[ i ] = new byte[ sizes[ i ] ];
			read( data[ i ] );
		}
		return data;
	}

	/**
	 * The header is a short count followed by that many 4-byte sizes; 00 02 | 00 00 00 03 | 00 00
	 * 00 05 gives {3, 5}.
	 */
	static int[] readBinFixerSizes(){
		int[] sizes = new int[ readShort() ];
		for( int i = 0; i < sizes.length; i++ ){
			sizes[ i ] = readInt();
		}
		return sizes;
	}

	static final short[][] readShortTable(){
		// 列ごとの型情報に従ってテーブルを読み込む。未知の型ならnull
		int column_num = readShort();
		int row_num = readShort();
		// Indexed [row][column], while the header stores columns before rows: 00 02 00 01 means 2
		// columns and 1 row.
		short[][] table = new short[ row_num ][ column_num ];
		int[] type = new int[ column_num ];
		// One unsigned type byte per column comes before all values, which then follow row by row.
		for( int i = 0; i < column_num; i++ ) type[ i ] = readUnsignedByte();

		for( int j = 0; j < row_num; j++ ){
			for( int i = 0; i < column_num; i++ ){
				int p = type[ i ];
				// TYPE_CHAR is read exactly like TYPE_UBYTE. Any other code returns null at once,
				// leaving the stream just after the bytes consumed so far.
				if( p == TYPE_BYTE ) table[ j ][ i ] = (short)readByte();
				else if( p == TYPE_UBYTE ) table[ j ][ i ] = (short)readUnsignedByte();
				else if( p == TYPE_SHORT ) table[ j ][ i ] = (short)readShort();
				else if( p == TYPE_CHAR ) table[ j ][ i ] = (short)readUnsignedByte();
				else return null;
			}
		}

		return table;
	}

	static final String[] readStringArray(){
		// 先頭の値と型情報は読み飛ばす
		readShort();
		int data_size = readShort();
		String[] result;

		// A negative count yields an empty array and skips no type byte; otherwise one unsigned
		// byte is skipped before the strings.
		if( data_size < 0 ) result = new String[ 0 ];
		else{
			result = new String[ data_size ];
			readUnsignedByte();
			for( int i = 0; i < result.length; i++ ){
				result[ i ] = readString();
			}
		}
		return result;
	}

	static String readString(){
		// SJIS文字列の読み込み
		int len = readShort();
		String result;

		// The prefix is a byte count, not a character count. A length of 0 returns "" without
		// reading further, and a failed decode returns null, so callers of readStringArray may get
		// null entries.
		if( len == 0 ) result = "";
		else { byte[] data = new byte[ len ]; read( data ); result = null;
			try{
				result = new String( data, "SJIS" );
			}catch( Exception e ){
				return null;
			}
		}
		return result;
	}
	

	// ROMファイルの読み込みAPI
	static byte[] readResFile( int id ){
    	// Copies the raw resource into memory in 1 KB chunks; returns null if it cannot be opened
    	// or read, or if no context is set.
    	InputStream in = null;
    	try{
    		in = context.getResources().openRawResource( id );
    		byte[] data = new byte[ 1024 ];
    	    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    	    int size = 0, size_t = 0;
    		while( ( size = in.read( data ) ) != -1 ){ bout.write( data, 0, size ); size_t += size; }
    		in.close(); in = null;
    		return bout.toByteArray();
    	}catch( Exception e ){
    		if( in != null ){ try{ in.close(); }catch( Exception e2 ){} }
    		return null;
    	}
	}

	// SDカードのファイルの読み込み・書き込みAPI
	static boolean checkDirSD( String name ){
		// Paths here join the fixed /sdcard/ directory with the caller's relative name.
		boolean flg;
		try{
			File file = new File("/sdcard/",  name );
			flg = file.isDirectory();
		}catch( Exception e ) {
			flg = false;
		}
		return flg;
	}
	
	/**
	 * mkdir creates only the last level and its result is ignored, so a missing parent means
	 * nothing is created and nothing reports it.
	 */
	static void makeDirSD( String name ){
		try{
			File file = new File("/sdcard/",  name );
			file.mkdir();
		}catch( Exception e ){
		}
	}
	
	static boolean checkFileSD( String name ){
		boolean flg;
		try{
			File sdFile = new File("/sdcard/",  name );
			flg = sdFile.isFile();
		}catch( Exception e ){
			flg = false;
		}
		return flg;
	}

	/**
	 * File.length gives 0 for a missing file, so -1 appears only when an exception is thrown;
	 * checkFileSD tells a missing file from an empty one.
	 */
	static long checkFileSizeSD( String name ){
		long size;
		try{
			File file = new File("/sdcard/", name );
			size = file.length();
		}catch( Exception e ) {
			size = -1L;
		}
		return size;
	}

	/**
	 * Opened in append mode, so each call adds buff to the end of any existing file instead of
	 * replacing it; a null buff writes nothing and errors are dropped silently.
	 */
	static void writeSDFile( String name, byte[] buff ){
	   	OutputStream out = null;
		if( buff != null ){
			try{
				out = new FileOutputStream( "/sdcard/" + name, true );
				out.write( buff, 0, buff.length );
				out.close();
			}catch( Exception e ){
				if( out != null ){ try{ out.close(); }catch( Exception e2 ){} }
			}
		}
	}

	/**
	 * Appends buff[offset] through buff[offset+length-1].
	 */
	static void writeSDFile( String name, byte[] buff, int offset, int length ){
		OutputStream out = null;
		if( buff != null ){
			try{
				out = new FileOutputStream( "/sdcard/" + name, true );
				out.write( buff, offset, length );
				out.close();
			}catch( Exception e ){
				if( out != null ){ try{ out.close(); }catch( Exception e2 ){} }
			}
		}
	}

	/**
	 * Loads the whole file in 1 KB chunks; null if it cannot be opened or read.
	 */
	static byte[] readSDFile( String name ){
    	InputStream in = null;
    	try{
    	    in = new FileInputStream( "/sdcard/" + name );
    		byte[] data = new byte[ 1024 ];
    	    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    	    int size = 0;
    		while( ( size = in.read( data ) ) != -1 ){ bout.write( data, 0, size ); }
    		in.close(); in = null;
    		return bout.toByteArray();
    	}catch( Exception e ){
    		if( in != null ){ try{ in.close(); }catch( Exception e2 ){} }
    		return null;
    	}
	}

	/**
	 * Skips offset bytes (skip may skip fewer), then copies at most length bytes. For length 1500,
	 * the first chunk of 1024 is kept whole, the second is clipped to 476, and the total reaches
	 * 1500, which ends the loop. A file shorter than offset+length yields fewer bytes.
	 */
	static byte[] readSDFile( String name, int offset, int length ){
    	InputStream in = null;
    	try{
    	    in = new FileInputStream( "/sdcard/" + name );
    	    if( offset > 0 )in.skip( offset );
    		byte[] data = new byte[ 1024 ];
    	    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    	    int size, total_size = 0;
    		while( ( size = in.read( data ) ) != -1 ){
    			if( ( length - total_size ) < size )size = length - total_size;
    			bout.write( data, 0, size );
    			total_size += size;
    			if( total_size >= length )break;
    		}
    		in.close(); in = null;
    		return bout.toByteArray();
    	}catch( Exception e ){
    		if( in != null ){ try{ in.close(); }catch( Exception e2 ){} }
    		return null;
    	}
	}

	static void deleteSDFile( String name ){
		try{
			File sdFile = new File( "/sdcard/", name );
			sdFile.delete();
		}catch( Exception e ) {
		}
	}

	/**
	 * Same as checkFileSizeSD: 0 for a missing file, -1 only on an exception.
	 */
	static long getSDFileLength( String name ){
		long flg;
		try{
			File sdFile = new File( "/sdcard/", name );
			flg = sdFile.length();
		}catch( Exception e ) {
			flg = -1;
		}
		return flg;
	}

	// アプリ内ファイルの読み込み・書き込みAPI
	static boolean checkDir( String name ){
		// Same checks as the SD versions, but resolved under context.getFilesDir(), so they need
		// the constructor to have run.
		boolean flg;
		try{
			File file = new File(context.getFilesDir(), name );
			flg = file.isDirectory();
		}catch( Exception e ) {
			flg = false;
		}
		return flg;
	}

	static void makeDir( String name ){
		try{
			File file = new File(context.getFilesDir(), name );
			file.mkdir();
		}catch( Exception e ){
		}
	}

	static boolean checkFile( String name ){
		boolean flg;
		try{
			File appFile = new File(context.getFilesDir(), name );
			flg = appFile.isFile();
		}catch( Exception e ){
			flg = false;
		}
		return flg;
	}

	static long checkFileSize( String name ){
		long size;
		try{
			File file = new File(context.getFilesDir(), name );
			size = file.length();
		}catch( Exception e ) {
			size = -1L;
		}
		return size;
	}

	/**
	 * MODE_PRIVATE replaces the old contents, unlike writeSDFile, which appends. openFileOutput
	 * takes a plain file name without path separators.
	 */
	static void writeFile( String name, byte[] buff ){
	   	OutputStream out = null;
		if( buff != null ){
			try{
				out = context.openFileOutput( name, Context.MODE_PRIVATE );
				out.write( buff, 0, buff.length );
				out.close();
			}catch( Exception e ){
				if( out != null ){ try{ out.close(); }catch( Exception e2 ){} }
			}
		}
	}

	static void writeFile( String name, byte[] buff, int offset, int length ){
		OutputStream out = null;
		if( buff != null ){
			try{
				out = context.openFileOutput( name, Context.MODE_PRIVATE );
				out.write( buff, offset, length );
				out.close();
			}catch( Exception e ){
				if( out != null ){ try{ out.close(); }catch( Exception e2 ){} }
			}
		}
	}

	/**
	 * openFileInput accepts only a plain file name in the app files directory; null on any
	 * failure.
	 */
	static byte[] readFile( String name ){
		InputStream in = null;
    	try{
    	    in = context.openFileInput( name );
    		byte[] data = new byte[ 1024 ];
    	    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    	    int size = 0;
    		while( ( size = in.read( data ) ) != -1 ){ bout.write( data, 0, size ); }
    		in.close(); in = null;
    		return bout.toByteArray();
    	}catch( Exception e ){
    		if( in != null ){ try{ in.close(); }catch( Exception e2 ){} }
    		return null;
    	}
	}

	/**
	 * Same offset and length clipping as the ranged readSDFile.
	 */
	static byte[] readFile( String name, int offset, int length ){
		InputStream in = null;
    	try{
    	    in = context.openFileInput( name );
    	    if( offset > 0 )in.skip( offset );
    		byte[] data = new byte[ 1024 ];
    	    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    	    int size, total_size = 0;
    		while( ( size = in.read( data ) ) != -1 ){
    			if( ( length - total_size ) < size )size = length - total_size;
    			bout.write( data, 0, size );
    			total_size += size;
    			if( total_size >= length )break;
    		}
    		in.close(); in = null;
    		return bout.toByteArray();
    	}catch( Exception e ){
    		if( in != null ){ try{ in.close(); }catch( Exception e2 ){} }
    		return null;
    	}
	}

	/**
	 * The result of delete is ignored, so a missing file is not reported.
	 */
	static void deleteFile( String name ){
		try{
			File appFile = new File( context.getFilesDir(), name );
			appFile.delete();
		}catch( Exception e ) {
		}
	}

	static long getFileLength( String name ){
		long flg;
		try{
			File file = new File( context.getFilesDir(), name );
			flg = file.length();
		}catch( Exception e ) {
			flg = -1;
		}
		return flg;
	}

	// zipの読み込み・書き込みAPI
	static byte[] UnZip( String name, byte[] buff ){
	   	// Copies only the entry whose name equals name exactly. If none matches, the result is an
	   	// empty array rather than null; null comes back only when an exception is thrown.
	   	InputStream in = null;
    	ZipInputStream zipInp = null;
    	ByteArrayOutputStream bout = new ByteArrayOutputStream();

    	try{
    		in = new ByteArrayInputStream( buff );
    		zipInp =  new ZipInputStream( in );

    		// Stops at the first matching entry, so a later entry with the same name is ignored.
    		for( ZipEntry entry = null; ( entry = zipInp.getNextEntry() ) != null; ){
    			if( name.equals( entry.getName() ) ){
    				byte[] data = new byte[ 1024 ];
    				int size;
    				while( true ){
    					if( ( size = zipInp.read( data ) ) == -1 ) break;
    					bout.write( data, 0, size );
    				}
    				break;
    			}
    		}

    		zipInp.close(); zipInp = null;
    		in.close(); in = null;
    		return bout.toByteArray();
    	}catch( Exception e ){
    		try{
    			if( zipInp != null ) zipInp.close();
    			if( in != null ) in.close();
    		}catch( Exception e2 ){
    		}
    	}
    	return null;
	}

	static byte[] Zip( byte[][] data, String[] name ){
		// 複数ファイルを書き込める汎用API
		// dataとnameのファイル数が同じでないといけない
		ByteArrayOutputStream bout;
		ZipOutputStream out;

		if( data == null ) return null;
		if( data.length != name.length ) return null;

		// Any null data or name element rejects the whole call with null before anything is
		// written.
		for ( int i = 0; i < data.length; i++ ){
			if( data[i] == null || name[i] == null ) return null;
		}

		bout = new ByteArrayOutputStream();
		out = null;

		try{
			out = new ZipOutputStream( bout );
			// Each entry is added with compSize -1, so no compressed size is fixed in advance; the
			// value putFileToZip returns is not checked here.
			for ( int i = 0; i < data.length; i++ )
				putFileToZip( out, name[i], data[i], -1L );
			// Closing the zip stream finishes the archive before its bytes are taken from bout.
			out.flush();
			out.close();

			return bout.toByteArray();

		}catch( IOException e ){
		}

		return null;
	}

	/**
	 * Adds one DEFLATED entry named fileName that holds data. Returns the entry's compressed size,
	 * or -1 if an IOException occurs. A compSize of -1 leaves the compressed size unset on the
	 * entry.
	 */
	static long putFileToZip( ZipOutputStream out, String fileName, byte[] data, long compSize ){
		//バッファ
		byte[] buf = new byte[1024];

		BufferedInputStream in;
		CRC32 crc = new CRC32();
		long outSize;
		int size;

		try{
			ZipEntry entry = new ZipEntry( fileName );
			entry.setMethod( ZipEntry.DEFLATED );
			entry.setSize( data.length );
			entry.setCrc( crc.getValue() );

			if( compSize != -1L ) entry.setCompressedSize( compSize );

			//エントリ追加
			out.putNextEntry( entry );

			//ファイル書き込み
			in = new BufferedInputStream( new ByteArrayInputStream( data ) );

			while( ( size = in.read( buf, 0, buf.length ) ) != -1 ){
				crc.update( buf, 0, size );
				out.write( buf, 0, size );
			}
			in.close();

			//エントリのクローズ処理
			out.closeEntry();

			// Zipサイズの取得
			outSize = entry.getCompressedSize();

			try{
				//出力ストリームのフラッシュ
				out.flush();

			}catch( IOException e ){
				return -1;

			}
			return outSize;

		}catch( IOException e ){
			return -1;

		}
	}

}
