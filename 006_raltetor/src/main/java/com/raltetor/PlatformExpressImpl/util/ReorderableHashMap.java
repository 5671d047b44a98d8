/*
 * Implements a map that pairs a HashMap from key to entry node with a linked node list of the same
 * entries, which fixes iteration order. The plain put appends new keys to the list and updates
 * existing entries in place. The three-argument put hands the entry and a sibling key's entry to
 * the list's insert. Both structures must hold the same entries, so remove and the entry-set
 * iterator's remove delete from each. Operations that AbstractMap builds on entrySet, such as get
 * and containsKey, scan the entries in list order.
 */
package com.raltetor.PlatformExpressImpl.util;

import com.raltetor.px.common.LinkedListNode;
import com.raltetor.px.common.LinkedNodeList;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class ReorderableHashMap<K, V> extends AbstractMap<K, V>
{
   /**
    * Key lookup; holds exactly the entries that are linked into list.
    */
   private Map<K, Entry> map;
   /**
    * Defines iteration order over the same Entry objects that map holds.
    */
   private LinkedNodeList<Entry> list;

   /**
    * One object serves as both the map entry and the list node, so the map and the list share it
    * rather than holding copies.
    */
   private class Entry extends LinkedListNode<Entry> implements Map.Entry<K, V>
   {
      private K key;
      private V value;

      private Entry(K key, V value)
      {
         this.key = key;
         this.value = value;
      }

      public K getKey() {
          return key;
      }

      public V getValue() {
         return value;
      }

      public V setValue(V value) {
         V result = getValue();
         this.value = value;
         return result;
      }

      /**
       * Key and value are each compared with null-safe equals; an argument that is not a Map.Entry
       * raises ClassCastException and yields false.
       */
      public boolean equals(Object o) {
          try {
              Map.Entry<K, V> other = (Map.Entry<K, V>)o;
              return (getKey()==null ? other.getKey()==null : getKey().equals(other.getKey())) && 
                       (getValue()==null ? other.getValue()==null : getValue().equals(other.getValue()));
          } catch (ClassCastException e) {
              return false;
          }
      }

      /**
       * XOR of key and value hashes, with null counted as 0, so key "a" with a null value hashes
       * to "a".hashCode().
       */
      public int hashCode() {
          return (getKey()==null   ? 0 : getKey().hashCode()) ^ 
                 (getValue()==null ? 0 : getValue().hashCode());
      }
   }

   private class EntryIterator implements Iterator<Map.Entry<K, V>>
   {
      ListIterator<Entry> iterator;

      EntryIterator(ListIterator<Entry> iterator)
      {
         this.iterator = iterator;
      }

      /**
       * Stepping back and then forward re-reads the entry last returned by next, so its key can
       * also be removed from map after the list removal.
       */
      public void remove()
      {
         Entry entry = null;

         if (iterator.hasPrevious())
         {
            iterator.previous();
            entry = iterator.next();
         }

         iterator.remove();

         if (entry != null)
         {
            map.remove(entry.getKey());
         }
      }

      public boolean hasNext()
      {
         return iterator.hasNext();
      }

      public Map.Entry<K, V> next()
      {
         return iterator.next();
      }
   }

   private class EntrySet extends AbstractSet<Map.Entry<K, V>>
   {
      /**
       * Relies on map and list having the same size.
       */
      public int size() { return map.size(); }

      public Iterator<Map.Entry<K, V>> iterator()
      {
         return new EntryIterator(list.listIterator());
      }
   }

   public ReorderableHashMap(int initialCapacity, float loadFactor)
   {
      map = new HashMap<K, Entry>(initialCapacity, loadFactor);
      list = new LinkedNodeList<Entry>();
   }

   public ReorderableHashMap(int initialCapacity)
   {
      map = new HashMap<K, Entry>(initialCapacity);
      list = new LinkedNodeList<Entry>();
   }

   public ReorderableHashMap()
   {
      map = new HashMap<K, Entry>();
      list = new LinkedNodeList<Entry>();
   }

   /**
    * putAll calls put for each mapping, so the new order follows m's iteration order.
    */
   public ReorderableHashMap(Map<K, V> m)
   {
      map = new HashMap<K, Entry>(m.size());
      list = new LinkedNodeList<Entry>();
      putAll(m);
   }

   public Set<Map.Entry<K, V>> entrySet()
   {
      return new EntrySet();
   }

   public V remove(Object key)
   {
      Entry entry = map.remove(key);

      if (entry == null)
      {
         return null;
      }

      entry.remove();

      return entry.getValue();
   }

   /**
    * An existing key keeps its list position and only its value changes; the previous value is
    * returned, or null for a new key.
    */
   public V put(K key, V value)
   {
      Entry resultEntry = map.get(key);
      V result;

      if (resultEntry == null)
      {
         Entry entry = new Entry(key, value);
         list.add(entry);
         map.put(key, entry);
         result = null;
      }
      else
      {
         result = resultEntry.getValue();
         resultEntry.setValue(value);
      }

      return result;
   }

   public V put(K key, V value, K siblingKey)
   {
      Entry node1 = map.get(key);
      Entry node2 = null;
      V result = null;

      // A sibling equal to key is rejected; a null or absent siblingKey leaves node2 null for the
      // insert call.
      if (siblingKey != null)
      {
         if (siblingKey.equals(key))
         {
            throw new IllegalArgumentException("sibling key is same as key");
         }

         node2 = map.get(siblingKey);
      }

      if (node1 == null)
      {
         node1 = new Entry(key, value);
         map.put(key, node1);
      }
      else
      {
         result = node1.getValue();
         node1.setValue(value);
      }

      // Runs for new and existing entries alike, after map has been updated.
      list.insert(node1, node2);

      return result;
   }

   /**
    * Throws NoSuchElementException for an unknown key. Changes made through the returned iterator
    * reach only the list, not map.
    */
   public ListIterator<Entry> entryIterator(K key)
   {
      Entry entry = map.get(key);

      if (entry == null)
      {
         throw new NoSuchElementException();
      }

      return list.listIterator(entry);
   }
}
