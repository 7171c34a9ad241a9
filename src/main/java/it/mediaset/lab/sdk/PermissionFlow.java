/*
 * ConsentFlag value pairing an integer level with an enabled flag. equals accepts any ConsentFlag
 * whose getLevel and isEnabled both match, and hashCode mixes the same two values.
 */
package it.mediaset.lab.sdk;

import it.mediaset.lab.player.kit.DeepLinkHandler;

public final class PermissionFlow extends ConsentFlag{

    public final int identifier;
    public final boolean granted;

    /**
     * An identifier of 0 is rejected with a NullPointerException, so every instance has a non-zero
     * level.
     */
    public PermissionFlow(int identifier, boolean granted){
        if( identifier == 0 ){
            throw new NullPointerException("Null identifier");
        }
        this.identifier = identifier;
        this.granted = granted;
    }

    @Override
    public final boolean isEnabled(){
        return granted;
    }

    @Override
    public final int getLevel(){
        return identifier;
    }

    @Override
    public final boolean equals(Object o){
        boolean flag;
        flag = true;
        if( o != this ){
            if( o instanceof ConsentFlag ){
                o = (ConsentFlag)o;
                if( identifier != ( (ConsentFlag) (o) ).getLevel() || granted != ( (ConsentFlag) (o) ).isEnabled() )
                {
                    flag = false;
                }
            } else
            {
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public final int hashCode(){
        // Integer.hashCode returns the int itself. For example, identifier 1 with granted false
        // gives ((1 ^ 1000003) * 1000003) ^ 1237.
        return ( Integer.hashCode( identifier ) ^ 0xf4243 ) * 1000003 ^ ( granted ? 1231 : 1237 );
    }

    @Override
    public final String toString(){
        StringBuilder stringbuilder;
        stringbuilder = new StringBuilder();
        stringbuilder.append("PermissionFlow{identifier=");
        // Shows the identifier as the value of DeepLinkHandler.getDeviceName rather than as a
        // number.
        stringbuilder.append(DeepLinkHandler.getDeviceName(identifier));
        stringbuilder.append(", granted=");
        stringbuilder.append(granted);
        stringbuilder.append("}");
        return stringbuilder.toString();
    }
}
