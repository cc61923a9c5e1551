/*
 * Wraps one source image as a JAI point operation whose tiles are filled by handing each requested
 * rectangle to a JAITree.
 */
package nl.rennovo.win.riaca.jaitree.lang;

import java.awt.Rectangle;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

import javax.media.jai.ImageLayout;
import javax.media.jai.PlanarImage;
import javax.media.jai.PointOpImage;

public class JAITreeOpImage extends PointOpImage {


    protected JAITree mJAITree = null;
    
    
    public JAITreeOpImage(RenderedImage source, ImageLayout layout, JAITree jaiTree) {

        // With cobbleSources false, JAI calls the PlanarImage-array computeRect below and passes
        // the source uncobbled.
        super(source, layout, null, false);
        mJAITree = jaiTree;

    }


	/**
	 * This will use the JAITree to compute the output
	 * for destRect from the first source.
	 */
protected void computeRect(PlanarImage[] sources, WritableRaster dest, Rectangle destRect) 
{
	
	// With no tree, dest is left unwritten.
	if ( mJAITree == null) return;
	
	
	PlanarImage source = sources[0];
	
	mJAITree.computeRect(source, dest, destRect);

}

}
