/*
 * Finds a directory named pxhome starting from where this class was loaded and walking up the
 * parent chain. At each level it returns the directory itself if it has that name, or else its
 * pxhome child. It returns null after passing the filesystem root.
 */
package com.raltetor.px.pxhome;

import java.io.File;
import java.io.FileFilter;
import java.net.URISyntaxException;

public class Pxhome {
    /**
     * find pxhome from my class location
     * @return pxhome pathname
     */
    static public String findPxHome() {
        File containerfile;
        try {
            containerfile = new File(Pxhome.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException | IllegalArgumentException e) {
            // This is the fallback for a location that can't be turned into a file URI. The raw
            // URL path may still hold percent-escapes.
            containerfile = new File(Pxhome.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        }
        while (containerfile != null) {
            if (containerfile.isDirectory() && containerfile.getName().equals("pxhome")) {
                return containerfile.getPath();
            }

            File[] tmp = containerfile.listFiles(new FileFilter(){
                public boolean accept(File pathname)    {
                    return (pathname.isDirectory() && pathname.getName().equals("pxhome"));
                }
            });
            // listFiles gives null when containerfile is a plain file such as a jar, so the search
            // moves on to its parent.
            if (null != tmp && 1 == tmp.length) {
                return tmp[0].getPath();
            }
            containerfile = containerfile.getParentFile();
        }
        return null;
    }

    public static void main(String[] args) {
        System.out.printf("pxhome=" + Pxhome.findPxHome());
    }
}
