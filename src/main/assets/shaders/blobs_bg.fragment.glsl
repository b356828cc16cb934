precision mediump float;
void main(){gl_FragColor=vec4(0.4,0.2,0.5,1.0);}
