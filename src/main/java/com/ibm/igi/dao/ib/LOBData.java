/*
 * Keeps running size statistics for one named LOB: the constructor counts the first entry, update
 * shifts the total by the size difference, and toString reports the counts and an average.
 * DBConnectionManager keeps one per lower-cased name.
 */
package com.ibm.igi.dao.ib;

class LOBData
{
   private String lobName;
   private int nEntries, nUpdatedEntries, nDeletedEntries, thresholdSize=4000, overThreshold;
   private long totalSize;
   private int maxSize;

   public LOBData(String lobName, int length)
   {
      this.lobName = lobName;
      maxSize = length;
      totalSize = length;
      if (length > thresholdSize)
         overThreshold++;

      nEntries=1;
   }

   public void add(int length)
   {
      totalSize+=length;
      if (length > maxSize)
         maxSize=length;

      if (length > thresholdSize)
         overThreshold++;

      nEntries++;
   }

   public void update(int length,int oldLength)
   {
      // Only the difference is added, so the total tracks current sizes: a total of 5000 with 3000
      // replaced by 4500 becomes 6500.
      totalSize+=length-oldLength;
      if (length > maxSize)
         maxSize=length;

      if (length > thresholdSize)
         overThreshold++;

      nUpdatedEntries++;
   }

   public void delete(int length)
   {
      nDeletedEntries++;
   }

   @Override
   public String toString()
   {
      // nEntries starts at 1 and never drops, so the integer division cannot divide by zero.
      return "LOB " + lobName + ": # Entries=" + nEntries +
            ", # updated entries = " + nUpdatedEntries +
            ", # deleted entries = " + nDeletedEntries +
            "; averageSize=" + totalSize/nEntries +
            ", maxSize=" + maxSize +
            ", # over " + thresholdSize + "=" + overThreshold;
   }
}
