/*
 * Builds the panel's expand and collapse animations if they are missing. Each pair is rebuilt when
 * either member is null, and a complete pair is left alone, so repeat runs do nothing once both
 * pairs exist.
 */
package com.qualalix.droidmilioner;

class PanelInitTask implements Runnable
{
    final GameLayoutUpdater updater;
    
    PanelInitTask(GameLayoutUpdater gamelayoutupdater)
    {
        updater = gamelayoutupdater;
    }

    public void run()
    {
        if(updater.gameActivity.expandAnimation == null || updater.gameActivity.expandReturnAnimation == null) {
            updater.gameActivity.prepareExpandAnimations();
        }
        
        if(updater.gameActivity.collapseAnimation == null || updater.gameActivity.collapseReturnAnimation == null) {
            updater.gameActivity.prepareCollapseAnimations();
        }
    }
}
