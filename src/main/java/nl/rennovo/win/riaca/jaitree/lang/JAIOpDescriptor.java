package nl.rennovo.win.riaca.jaitree.lang;

import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ContextualRenderedImageFactory;
import java.awt.image.renderable.ParameterBlock;
import java.awt.image.renderable.RenderContext;
import java.awt.image.renderable.RenderableImage;

import javax.media.jai.OperationDescriptorImpl;

/**
 * This is the abstract class for all operations available from within
 * a JAITree.
 * 
 * Any available 'language constructs' will have to be defined as a
 * JAIOpDescriptor which takes x number of parameters. So that we can create discrete
 * operations within the JAITree structure.
 */
abstract public class JAIOpDescriptor extends OperationDescriptorImpl implements ContextualRenderedImageFactory 
{

	/**
	 * All five arguments go unchanged to OperationDescriptorImpl, so paramNames and paramDefaults
	 * must line up index by index.
	 */
	public JAIOpDescriptor(String[][] resources, int numSources, Class[] sourceClasses, String[] paramNames, Object[] paramDefaults) {
		super(resources, numSources, sourceClasses, paramNames, paramDefaults);

	}
		
	/**
	 * Return the minimum height (in pixels) required by this operation.
	 */
	abstract public double getMinimumHeight(ParameterBlock pb);
	
	/**
	 * Return the minimum width (in pixels) required by this operation.
	 */
	abstract public double getMinimumWidth(ParameterBlock pb);

	
	/**
	 * Does this operation change over time? That is: do we need
	 * to reevaluate this operation per output tile?
	 */
	abstract public boolean isDynamic();
	
	/**
	 * These factory methods stay abstract, so each subclass must supply both the renderable path
	 * (the RenderContext overloads) and the rendered path (create with RenderingHints).
	 */
	abstract public String[] getPropertyNames();
	abstract public Object getProperty(ParameterBlock pb, String name);
	abstract public Rectangle2D getBounds2D(ParameterBlock pb);
	abstract public RenderedImage create(RenderContext rc, ParameterBlock param);
	abstract public RenderContext mapRenderContext(int i, RenderContext rc, ParameterBlock pb, RenderableImage image);
	abstract public RenderedImage create(ParameterBlock pb, RenderingHints hints);
}
