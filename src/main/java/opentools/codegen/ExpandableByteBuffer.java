/*
 * Collects bytes appended from arrays into one backing array and copies them back out. appendRange
 * does the work for every append form and grows the array when the range doesn't fit. reset
 * discards the contents by allocating a fresh array of the starting capacity.
 */
package opentools.codegen;

/**
 * Growable byte buffer; ranges include both their ends.
 */
public class ExpandableByteBuffer {
  public static final int DEFAULT_CAPACITY = 128;

  private int size = 0;
  private int capacity;
  private byte[] buffer;

  public ExpandableByteBuffer()
  {
    this(DEFAULT_CAPACITY);
  }

  public ExpandableByteBuffer(int initialCapacity)
  {
    capacity = initialCapacity;
    reset();
  }

  public void append(byte[] input)
  {
    // Null or empty input is ignored; otherwise the whole array, 0 through length-1, is appended.
    if (input != null && input.length > 0)
    {
      appendUpTo(input, input.length-1);
    }
  }

  public void appendUpTo(byte[] input, int upTo)
  {
    appendRange(input, 0, upTo);
  }
  
  public void appendRange(byte[] input, int from, int to)
  {
    if (input == null || input.length == 0)
      return;

    checkBounds(input, from, to);

    byte[] tmp;
    // Both ends count: from 2 to 5 is 4 bytes.
    int rangeLength = to - from + 1;
    int newSize = size + rangeLength;
    
    if (buffer.length - size < rangeLength)
    {
      // The new array is exactly newSize long and leaves no spare room, so the next append
      // reallocates again.
      tmp = new byte[newSize];
      if (size > 0)
        System.arraycopy(buffer, 0, tmp, 0, size);
      System.arraycopy(input, from, tmp, size, rangeLength);
      buffer = tmp;
    }
    else  // still room, just add it in place
    {
      System.arraycopy(input, from, buffer, size, rangeLength);
    }

    size = newSize;
  }
  
  public void reset()
  {
    size = 0;
    buffer = new byte[capacity];
  }
  
  public int getSize()
  {
    return size;
  }

  private static final byte[] emptyData = new byte[0];
  
  public byte[] toByteArray()
  {
    if (size == 0)
      return emptyData;
    else
      return subArray(0, size-1);
  }

  public byte[] subArray(int from, int to)
  {
    checkBounds(buffer, from, to);

    int rangeLength = to - from + 1;
    byte[] range = new byte[rangeLength];
    System.arraycopy(buffer, from, range, 0, rangeLength);
    return range;
  }

  private static final void checkBounds(byte[] array, int from, int to)
  {
    if (!(from >= 0 && from <= to && to < array.length))
    {
       throw new ArrayIndexOutOfBoundsException(
           "ExpandableBlob: Out of bounds. size:" + array.length +
           " from:" + from + " to:" + to);
    }
  }
}
